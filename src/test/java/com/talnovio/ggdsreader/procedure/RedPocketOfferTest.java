/*
 * Covers the red pocket offer MainActivity shows a signed-in user: its book switch, the claim that
 * opens the withdraw dialog, and the background downloads of the claimed books. It also covers the
 * withdraw guide and how the dialogs come back after recreation. The class also holds the helpers
 * other test classes import: waitFor drives the main looper with real time until a condition
 * holds, settle waits 300 ms, toasts lists the messages of shown ToastDialogs, and shown waits for
 * a tagged fragment's view.
 */
package com.talnovio.ggdsreader.procedure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.talnovio.ggdsreader.R;
import com.talnovio.ggdsreader.TestServer;
import com.talnovio.ggdsreader.base.BWNApplication;
import com.talnovio.ggdsreader.model.Book;
import com.talnovio.ggdsreader.model.BookChapter;
import com.talnovio.ggdsreader.model.Downoption;
import com.talnovio.ggdsreader.model.response.DataBeanX;
import com.talnovio.ggdsreader.ui.activity.DWebViewActivityUp;
import com.talnovio.ggdsreader.ui.activity.MainActivity;
import com.talnovio.ggdsreader.ui.dialog.RedPocketDialogFragment;
import com.talnovio.ggdsreader.ui.dialog.ToastDialog;
import com.talnovio.ggdsreader.ui.dialog.WithdrawDialogFragmentV2;
import com.talnovio.ggdsreader.ui.dialog.WithdrawGuideDialogFragment;
import com.talnovio.ggdsreader.utils.FileManager;
import com.talnovio.ggdsreader.utils.ObjectBoxUtils;
import com.talnovio.ggdsreader.utils.UserUtils;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class RedPocketOfferTest {
    Application app;
    Store store;

    @After
    public void settleRequests() throws InterruptedException {
        TestServer.settle();
    }

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        app = RuntimeEnvironment.getApplication();
        store = TestServer.store();
    }

    /** Runs the main looper, its clock moving with real time, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        // At most 1000 rounds of a 10 ms looper step plus a 10 ms sleep, so about 10 s of real
        // time. The sleep lets server and network threads progress while idleFor advances the main
        // looper's clock. The final assert fails the test if the condition never held.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException ignored) {
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Lets answers in flight arrive. */
    public static void settle() {
        // A fixed 300 ms of real time during which the main looper keeps running.
        long end = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    public static List<String> toasts() {
        List<String> list = new ArrayList<>();
        // Dialogs are listed in the order shown, so the newest toast is last, which HttpUtilsTest
        // relies on.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ToastDialog) list.add(((ToastDialog) d).getMsg());
        }
        return list;
    }

    public static View shown(FragmentActivity act, String tag) {
        // Both checks are needed because the fragment can be found before its view is created.
        waitFor(() -> {
            Fragment f = act.getSupportFragmentManager().findFragmentByTag(tag);
            return f != null && f.getView() != null;
        });
        return act.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    static String name(View root, int book) {
        // The given id is one book slot of the offer layout; its R.id.text child holds the book's
        // name.
        return ((TextView) root.findViewById(book).findViewById(R.id.text)).getText().toString();
    }

    public static boolean downloaded(long bookId) {
        // True as soon as any stored range of the book is marked isdown.
        for (Downoption d : ObjectBoxUtils.getDownoptionsfData(bookId)) {
            if (d.isdown) return true;
        }
        return false;
    }

    @Test
    public void offerSwitchesClaimsDownloadsAndOpensWithdraw() {
        Store.User user = TestServer.signIn(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The offer appears by itself after sign-in, with books 101 to 103 in its slots.
        View root = shown(main, "RedPocketDialogFragment");
        assertEquals(store.book(101).name, name(root, R.id.book1));
        assertEquals(store.book(103).name, name(root, R.id.book3));
        // 50 + 3.5 + 2.8 + 4.2
        assertEquals(app.getString(R.string.fmt_red_pocket_price, 60.5f),
                ((TextView) root.findViewById(R.id.button_download)).getText().toString());

        // Switching swaps in book 104 first and moves 101 to the third slot.
        root.findViewById(R.id.switch_books).performClick();
        waitFor(() -> store.book(104).name.equals(name(root, R.id.book1)));
        assertEquals(store.book(101).name, name(root, R.id.book3));

        // Claiming opens the withdraw dialog at the same 60.5 and sets the user's cash to 60.5 on
        // the server.
        root.findViewById(R.id.button_download).performClick();
        View withdraw = shown(main, "WithdrawFragmentV2");
        assertEquals(app.getString(R.string.fmt_withdraw_price, 60.5f),
                ((TextView) withdraw.findViewById(R.id.price)).getText().toString());
        assertEquals(60.5, user.cash, 0.001);
        withdraw.findViewById(R.id.withdraw).performClick();
        // The withdraw page opens in DWebViewActivityUp with the user's uid in its url.
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(DWebViewActivityUp.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").endsWith("/page/withdraw?uid=" + user.uid));

        // These are the books offered after the switch. Each must end up downloaded, collected and
        // on the server shelf, with every chapter stored and written to a file.
        for (int id : new int[]{104, 105, 101}) {
            waitFor(() -> downloaded(id));
            Book book = ObjectBoxUtils.getBook(id);
            assertEquals(1, book.is_collect);
            assertTrue(user.shelf.contains(id));
            // The downloaded chapters were stored and written as files.
            int written = 0;
            for (BookChapter c : BWNApplication.applicationContext.getBoxStore().boxFor(BookChapter.class).getAll()) {
                if (c.book_id == id && c.chapter_text != null && FileManager.isExistLocalBookTxtPath(c)) written++;
            }
            assertEquals(store.book(id).chapters, written);
        }
        waitFor(() -> toasts().contains(app.getString(R.string.BookInfoActivity_down_downcomplete)));
        assertTrue(toasts().contains(app.getString(R.string.BookInfoActivity_down_adddown)));
    }

    List<DataBeanX> books() {
        List<DataBeanX> books = new ArrayList<>();
        for (int id : new int[]{101, 102, 103}) {
            DataBeanX b = new DataBeanX();
            b.setId(id);
            b.setName(store.book(id).name);
            // A cover url is set for each entry, while only the ids and names are checked.
            b.setCover("http://localhost/none.png");
            books.add(b);
        }
        return books;
    }

    @Test
    public void uidThatIsNoNumberEndsInToast() {
        // A uid that is no number makes the claim fail with a toast quoting it, and no withdraw
        // dialog opens.
        UserUtils.putUID(app, "guest");
        FragmentActivity act = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new RedPocketDialogFragment(act, "50", books()).show(act.getSupportFragmentManager(), "offer");
        shown(act, "offer").findViewById(R.id.button_download).performClick();
        waitFor(() -> toasts().stream().anyMatch(t -> t != null && t.contains("\"guest\"")));
        assertNull(act.getSupportFragmentManager().findFragmentByTag("WithdrawFragmentV2"));
    }

    @Test
    public void claimedUserGetsWithdrawGuideUnlessBound() {
        Store.User user = TestServer.signIn(app);
        // A user who has already claimed, with 12.5 in cash, gets the guide at start instead of
        // the offer.
        user.claimed = true;
        user.cash = 12.5;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = shown(main, "WithdrawGuideDialog");
        assertEquals(app.getString(R.string.fmt_withdraw_guide_price, 12.5f),
                ((TextView) root.findViewById(R.id.price)).getText().toString());
        root.findViewById(R.id.withdraw).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertTrue(page.getStringExtra("url").endsWith("/page/withdraw?uid=" + user.uid));

        // The guide must close after the click before the bound case is run.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("WithdrawGuideDialog") == null);
        user.bound = true;
        store.seen.clear();
        new WithdrawGuideProcedure(main).run();
        waitFor(() -> store.seen.stream().anyMatch(s -> s.contains("/userggds/withdrawal-red")));
        // Waiting after the request lets a late answer show the guide if it were going to, so its
        // absence is meaningful.
        settle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("WithdrawGuideDialog"));
    }

    @Test
    public void recreatedWithdrawDialogsKeepPriceAndPageAndTheOfferCloses() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        new RedPocketDialogFragment(host.get(), "50", books()).show(host.get().getSupportFragmentManager(), "offer");
        new WithdrawDialogFragmentV2(60.5f, "http://localhost/page/withdraw")
                .show(host.get().getSupportFragmentManager(), "WithdrawFragmentV2");
        new WithdrawGuideDialogFragment(12.5f, "http://localhost/page/withdraw")
                .show(host.get().getSupportFragmentManager(), "WithdrawGuideDialog");
        // After recreation the offer is gone, while both withdraw dialogs come back with their
        // price and page url.
        host.recreate();
        assertNull(host.get().getSupportFragmentManager().findFragmentByTag("offer"));
        assertEquals(app.getString(R.string.fmt_withdraw_price, 60.5f),
                ((TextView) shown(host.get(), "WithdrawFragmentV2").findViewById(R.id.price)).getText().toString());
        View root = shown(host.get(), "WithdrawGuideDialog");
        assertEquals(app.getString(R.string.fmt_withdraw_guide_price, 12.5f),
                ((TextView) root.findViewById(R.id.price)).getText().toString());
        root.findViewById(R.id.withdraw).performClick();
        assertEquals("http://localhost/page/withdraw", shadowOf(host.get()).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void withdrawGuideFailureIsToasted() {
        FragmentActivity act = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Run with no signed-in user, the procedure's failure is toasted and no guide is shown.
        new WithdrawGuideProcedure(act).run();
        waitFor(() -> !toasts().isEmpty());
        assertNull(act.getSupportFragmentManager().findFragmentByTag("WithdrawGuideDialog"));
    }
}
