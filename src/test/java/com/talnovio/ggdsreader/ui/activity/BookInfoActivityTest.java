/*
 * Drives BookInfoActivity under Robolectric against TestServer, whose Store holds the books and
 * the signed-in user. setUp resets the server and signs in, and open() builds the detail screen
 * for a book id, returning only after the title bar shows that book's name. Each test then clicks
 * the screen's views and checks what they produced: the Store user's shelf, agreements, purchases
 * and gold, the local ObjectBox Book row, started intents, toasts and the download dialog found by
 * its fragment tag. TestServer.settle runs after every test.
 */
package com.talnovio.ggdsreader.ui.activity;

import static com.talnovio.ggdsreader.procedure.DownloadProceduresTest.answering;
import static com.talnovio.ggdsreader.procedure.RedPocketOfferTest.downloaded;
import static com.talnovio.ggdsreader.procedure.RedPocketOfferTest.settle;
import static com.talnovio.ggdsreader.procedure.RedPocketOfferTest.shown;
import static com.talnovio.ggdsreader.procedure.RedPocketOfferTest.toasts;
import static com.talnovio.ggdsreader.procedure.RedPocketOfferTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.talnovio.ggdsreader.R;
import com.talnovio.ggdsreader.TestServer;
import com.talnovio.ggdsreader.constant.Constant;
import com.talnovio.ggdsreader.eventbus.RefreshBookInfoRedPocket;
import com.talnovio.ggdsreader.model.Book;
import com.talnovio.ggdsreader.model.PublicIntent;
import com.talnovio.ggdsreader.ui.dialog.PublicPurchaseDialog;
import com.talnovio.ggdsreader.ui.read.ReadActivity;
import com.talnovio.ggdsreader.ui.read.page.ReadActivityTest;
import com.talnovio.ggdsreader.utils.ObjectBoxUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class BookInfoActivityTest {
    /**
     * Fragment tag of the download dialog, passed to shown(...) and to findFragmentByTag to see
     * whether the dialog is open.
     */
    static final String DOWN = "BookDownDialogRedPocketFragment";
    Application app;
    Store store;
    Store.User user;
    /**
     * Kept from open() so tests can pause, stop, restart or recreate the same detail screen later.
     */
    ActivityController<BookInfoActivity> controller;

    @After
    public void settleRequests() throws InterruptedException {
        TestServer.settle();
    }

    @Before
    public void setUp() throws Exception {
        // Reset comes first, so the store read next and the user signed in afterwards both belong
        // to the fresh server state.
        TestServer.reset();
        app = RuntimeEnvironment.getApplication();
        store = TestServer.store();
        // Tests change this record directly (claimedBooks, bookXieyi, gold) to set up a case, and
        // read it (shelf, bought) to check what the screen sent.
        user = TestServer.signIn(app);
    }

    BookInfoActivity open(int bookId) {
        // A throwaway host activity gives PublicIntent.intentTo a context to build the detail
        // screen's intent from the book id as a string.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Intent intent = PublicIntent.intentTo(host, 1, String.valueOf(bookId), null);
        controller = Robolectric.buildActivity(BookInfoActivity.class, intent).setup();
        BookInfoActivity act = controller.get();
        // The title matching store.book(bookId).name is the sign that the book detail has loaded,
        // so callers can click at once.
        waitFor(() -> store.book(bookId).name.equals(act.titlebar_text.getText().toString()));
        return act;
    }

    static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void detailAddsToShelfReadsDownloadsAndCloses() {
        BookInfoActivity act = open(105);
        act.activity_Book_info_add_shelf.performClick();
        // The button's label turning into the on-shelf string marks the end of the request; only
        // then are the server shelf and the local row with is_collect 1 checked.
        waitFor(() -> app.getString(R.string.book_info_on_shelf).equals(text(act.activity_Book_info_add_shelf)));
        assertTrue(user.shelf.contains(105));
        assertEquals(1, ObjectBoxUtils.getBook(105).is_collect);

        act.activity_Book_info_start_read.performClick();
        // getNextStartedActivity takes the reader intent off the queue, and the Book extra must
        // carry the same id.
        Intent read = shadowOf(act).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals(105, ((Book) read.getSerializableExtra("book")).book_id);

        settle();
        act.mTitleBarRedPocket.performClick();
        shown(act, DOWN);
        // The event is posted directly rather than through a download; it must switch the red
        // pocket text to the got string and show the downloaded marker.
        EventBus.getDefault().post(new RefreshBookInfoRedPocket(true));
        assertEquals(app.getString(R.string.book_info_red_pocket_got), text(act.mRedPocketDescTextView));
        assertEquals(View.VISIBLE, act.bookHasDownLoad.getVisibility());

        act.findViewById(R.id.titlebar_back).performClick();
        assertTrue(act.isFinishing());
    }

    @Test
    public void readingRecordSurvivesAddToShelf() throws Exception {
        BookInfoActivity act = open(101);
        act.activity_Book_info_start_read.performClick();
        // The book reaches the reader through the intent's Parcel, as on Android.
        Parcel parcel = Parcel.obtain();
        shadowOf(act).getNextStartedActivity().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // The detail screen goes to the background while the reader runs, and comes back with
        // restart and resume once the reader finishes.
        controller.pause().stop();
        ReadActivity reader = Robolectric.buildActivity(ReadActivity.class, Intent.CREATOR.createFromParcel(parcel)).setup().get();
        // Two chapter steps in the reader; the stored row is later expected at
        // store.book(101).chapterId(2), with is_read set.
        ReadActivityTest.nextChapter(reader);
        ReadActivityTest.nextChapter(reader);
        reader.finish();
        controller.restart().resume();

        // Adding to the shelf after reading must keep the reading position that the reader saved,
        // not reset it.
        act.activity_Book_info_add_shelf.performClick();
        Book stored = ObjectBoxUtils.getBook(101);
        assertEquals(1, stored.is_collect);
        assertEquals(store.book(101).chapterId(2), stored.current_chapter_id);
        assertEquals(1, stored.is_read);
    }

    @Test
    public void downloadNeedsAgreementThenDownloadsWholeBookAndSubmits() {
        // 105 is marked claimed for this user before the screen opens.
        user.claimedBooks.add(105);
        BookInfoActivity act = open(105);
        act.bookDownLoad.performClick();
        View root = shown(act, DOWN);
        // The dialog's load-show request must reach the server before the agreement row is
        // checked.
        waitFor(() -> store.seen.stream().anyMatch(s -> s.contains("/bookggds/load-show")));
        settle();
        // This user has no bookXieyi entry for 105, so the agreement row is shown.
        assertEquals(View.VISIBLE, root.findViewById(R.id.is_agree_xieyi_layout).getVisibility());

        View download = root.findViewById(R.id.download_and_get_red_pocket_book);
        download.performClick();
        assertTrue(toasts().contains(app.getString(R.string.BookInfoActivity_no_agree_authority)));

        View link = root.findViewById(R.id.activity_login_authority_info_layout);
        // Clicks are repeated until an activity start is queued, since the link may not respond
        // before the dialog is ready.
        waitFor(() -> {
            link.performClick();
            return shadowOf(act).peekNextStartedActivity() != null;
        });
        assertTrue(shadowOf(act).getNextStartedActivity().getStringExtra("url").endsWith("/page/agreement"));

        View agree = root.findViewById(R.id.activity_login_authority_layout);
        ImageView box = root.findViewById(R.id.activity_login_authority_image);
        // Three taps, settling before each: the box shows book_checked after the first,
        // cancel_unselected after the second and book_checked again after the third, so it starts
        // unticked and ends ticked.
        for (int i = 0; i < 3; i++) {
            settle();
            agree.performClick();
            assertEquals(i == 1 ? R.mipmap.cancel_unselected : R.mipmap.book_checked,
                    shadowOf(box.getDrawable()).getCreatedFromResId());
        }

        download.performClick();
        String added = app.getString(R.string.BookInfoActivity_down_adddown);
        String complete = app.getString(R.string.BookInfoActivity_down_downcomplete);
        waitFor(() -> toasts().contains(added));
        // At least 1100 ms must pass between the added toast and the complete toast.
        long start = System.currentTimeMillis();
        waitFor(() -> toasts().contains(complete));
        assertTrue(System.currentTimeMillis() - start >= 1100);
        assertTrue(downloaded(105));
        assertTrue(act.getSupportFragmentManager().findFragmentByTag(DOWN) == null);
        // After the download the agreement is recorded on the server as "Y" for 105, and the red
        // pocket text turns to the got string.
        waitFor(() -> "Y".equals(user.bookXieyi.get(105)));
        assertEquals(app.getString(R.string.book_info_red_pocket_got), text(act.mRedPocketDescTextView));
    }

    @Test
    public void downloadDialogClosesWhenTheScreenIsRecreated() {
        BookInfoActivity act = open(105);
        act.bookDownLoad.performClick();
        shown(act, DOWN);
        controller.recreate();
        // The check runs on controller.get(), the new activity made by recreate, whose fragment
        // manager must hold no dialog with tag DOWN.
        waitFor(() -> controller.get().getSupportFragmentManager().findFragmentByTag(DOWN) == null);
    }

    @Test
    public void downloadFailingRightAfterItsStartIsToastedLater() throws Exception {
        // With the agreement already "Y", the dialog hides the agreement row, which the next wait
        // confirms.
        user.bookXieyi.put(105, "Y");
        BookInfoActivity act = open(105);
        act.bookDownLoad.performClick();
        View root = shown(act, DOWN);
        waitFor(() -> root.findViewById(R.id.is_agree_xieyi_layout).getVisibility() == View.GONE);
        // A file of chapters the book lacks: the server answers its error object, no chapters.
        String file = Constant.getBaseUrl() + "/files/chapters/105/1-999.json";
        // answering gets the path /chapter/down-url, a success body whose file_url names the
        // chapters file above, and the click that starts the download.
        answering("/chapter/down-url", "{\"code\":0,\"msg\":\"\",\"data\":{\"file_url\":\"" + file + "\"}}",
                root.findViewById(R.id.download_and_get_red_pocket_book)::performClick);
        waitFor(() -> toasts().contains(app.getString(R.string.BookInfoActivity_down_adddown)));
        // The added toast comes first, then a toast holding the server's error text; the null
        // check guards the scan of the toast list.
        waitFor(() -> toasts().stream().anyMatch(t -> t != null && t.contains("章节不存在")));
        assertFalse(downloaded(105));
    }

    @Test
    public void paidChaptersAreBoughtBeforeTheDownload() {
        // Book 104 has paid chapters; the agreement is preset so the download button works at
        // once.
        user.bookXieyi.put(104, "Y");
        BookInfoActivity act = open(104);
        act.bookDownLoad.performClick();
        View root = shown(act, DOWN);
        waitFor(() -> root.findViewById(R.id.is_agree_xieyi_layout).getVisibility() == View.GONE);
        root.findViewById(R.id.download_and_get_red_pocket_book).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PublicPurchaseDialog);
        PublicPurchaseDialog buy = (PublicPurchaseDialog) ShadowDialog.getLatestDialog();
        assertEquals("全本下载", text(buy.findViewById(R.id.dialog_purchase_some_tite)));
        // 45 paid chapters at 10 each; a new user has 100.
        waitFor(() -> "450书币".equals(text(buy.findViewById(R.id.dialog_purchase_some_total_price))));

        // With 100 of 450 coins, buying opens RechargeActivity, the dialog stays open, no gold is
        // taken and nothing is downloaded.
        buy.findViewById(R.id.dialog_purchase_some_buy).performClick();
        waitFor(() -> shadowOf(act).peekNextStartedActivity() != null);
        assertEquals(RechargeActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        settle();
        assertTrue(buy.isShowing());
        assertEquals(100, user.gold);
        assertFalse(downloaded(104));

        // With 500 coins the purchase goes through: 500 − 450 = 50 left, 45 chapters bought, the
        // book downloaded and the dialog closed.
        user.gold = 500;
        buy.findViewById(R.id.dialog_purchase_some_buy).performClick();
        waitFor(() -> downloaded(104));
        assertFalse(buy.isShowing());
        assertEquals(50, user.gold);
        assertEquals(45, user.bought.size());
    }
}
