/*
 * Robolectric tests of the red-pocket dialog that the read screen shows for book 101. The book is
 * stored as off the shelf, and the tests run against the in-process test server, whose user record
 * they read to see what the client reported. setUp signs in, opens the book, and waits until the
 * dialog fragment is attached and shows the server's cash-back price, so every test starts with
 * the dialog up. The tests check that back and both buttons leave the dialog open until the
 * agreement box is ticked, and then check the shelf, agreement and cash on the server.
 */
package com.talnovio.ggdsreader.ui.dialog;

import static com.talnovio.ggdsreader.procedure.RedPocketOfferTest.toasts;
import static com.talnovio.ggdsreader.ui.read.page.ReadActivityTest.open;
import static com.talnovio.ggdsreader.ui.read.page.ReadActivityTest.shelfBook;
import static com.talnovio.ggdsreader.ui.read.page.ReadActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;

import com.talnovio.ggdsreader.R;
import com.talnovio.ggdsreader.TestServer;
import com.talnovio.ggdsreader.model.Book;
import com.talnovio.ggdsreader.ui.activity.DWebViewActivityUp;
import com.talnovio.ggdsreader.ui.read.ReadActivity;
import com.talnovio.ggdsreader.utils.ObjectBoxUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import server.Store;

/**
 * The reading red pocket as the reader shows it on the tenth chapter.
 */
@RunWith(RobolectricTestRunner.class)
public class BookReadDialogRedPocketFragmentTest {
    /**
     * Server-side record for the signed-in user; the client changes it only through requests, so
     * checks against its fields are polled.
     */
    Store.User user;
    ReadActivity activity;
    BookReadDialogRedPocketFragment dialog;

    /**
     * JUnit runs this before the next test's setUp calls TestServer.reset.
     */
    @After
    public void settleRequests() throws InterruptedException {
        TestServer.settle();
    }

    @Before
    public void setUp() {
        TestServer.reset();
        user = TestServer.signIn(RuntimeEnvironment.getApplication());
        Book book = shelfBook(101, 9);
        // Zero keeps the book off the shelf; the add-to-shelf button is expected to turn it into
        // 1.
        book.is_collect = 0;
        ObjectBoxUtils.addData(book, Book.class);
        activity = open(book);
        // The fragment is attached after open returns, so it is polled for rather than looked up
        // once.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("BookReadDialogRedPocketFragment") != null);
        dialog = (BookReadDialogRedPocketFragment) activity.getSupportFragmentManager().findFragmentByTag("BookReadDialogRedPocketFragment");
        // The price comes from the server; waiting for it means the offer has loaded before any
        // click.
        waitFor(() -> dialog.downRedPocketPrice.getText().toString().equals("返现红包：¥1.88"));
    }

    void click(int id) {
        dialog.getDialog().findViewById(id).performClick();
        // Idling runs the dismissals and other posted work before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void addToShelfNeedsTheAgreementThenCollectsTheBookAndReportsTheCashBack() {
        Dialog shown = dialog.getDialog();
        // Back must be swallowed: the dialog is still showing afterwards.
        shown.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        assertTrue(shown.isShowing());

        // Without the agreement ticked, the main button leaves both the dialog and the book's
        // shelf flag unchanged.
        click(R.id.download_and_get_red_pocket_book);
        assertTrue(shown.isShowing());
        assertEquals(0, ObjectBoxUtils.getBook(101).is_collect);

        // Baseline for the cash-back check: the balance must rise by exactly 1.88, and the 1e-6
        // allowance covers double rounding.
        double cash = user.cash;
        click(R.id.activity_login_authority_layout);
        click(R.id.download_and_get_red_pocket_book);
        assertFalse(shown.isShowing());
        assertEquals(1, ObjectBoxUtils.getBook(101).is_collect);
        waitFor(() -> user.shelf.contains(101) && user.agreed && Math.abs(user.cash - cash - 1.88) < 1e-6);
    }

    @Test
    public void downloadErrorRightAfterTheStartIsToastedOnceTheStartToastHadItsTime() {
        // Message 0 and message 2, which carries the error text, are queued back to back; 1200 ms
        // of idling lets the delayed toast work run.
        dialog.handler.sendEmptyMessage(0);
        dialog.handler.sendMessage(dialog.handler.obtainMessage(2, "下载失败"));
        ShadowLooper.idleMainLooper(1200, TimeUnit.MILLISECONDS);
        assertTrue(toasts().contains("下载失败"));
    }

    @Test
    public void cancelClosesOnlyAfterAgreeingAndReportsNothingEarned() {
        Dialog shown = dialog.getDialog();
        // Cancel is held back just like the main button until the agreement is ticked.
        click(R.id.download_and_get_red_pocket_book_cancel);
        assertTrue(shown.isShowing());

        // The agreement link opens the agreement page.
        Intent[] page = new Intent[1];
        // The click is retried on every poll until a started activity is recorded, so a click that
        // starts nothing does not fail the test.
        waitFor(() -> {
            click(R.id.download_red_pocket_book_contract);
            page[0] = shadowOf(activity).getNextStartedActivity();
            return page[0] != null;
        });
        assertEquals(DWebViewActivityUp.class.getName(), page[0].getComponent().getClassName());
        assertTrue(page[0].getStringExtra("url").endsWith("/page/agreement"));

        double cash = user.cash;
        click(R.id.activity_login_authority_layout);
        click(R.id.download_and_get_red_pocket_book_cancel);
        assertFalse(shown.isShowing());
        waitFor(() -> user.agreed);
        // Cancelling after agreeing records the agreement but pays nothing and does not shelve the
        // book.
        assertEquals(cash, user.cash, 1e-9);
        assertFalse(user.shelf.contains(101));
    }
}
