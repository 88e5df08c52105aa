/*
 * Tests MainActivity under Robolectric, with CheckUpdateTest.Rows installed as a shadow. Each test
 * resets TestServer and empties the local Book box, then seeds preferences or shelf rows and calls
 * launch(), which builds the activity and runs the main looper. Helpers find fragments by tag,
 * pager pages by index, views by text and the floating image by scanning the main layout; waitFor
 * runs the looper until a condition holds. The tests cover the tab pager and the ToStore event,
 * the shelf list, the update and sign popups chosen from cached preferences, the floating red
 * pocket, the back key, the welfare code tip and night mode.
 */
package com.talnovio.ggdsreader.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.talnovio.ggdsreader.R;
import com.talnovio.ggdsreader.TestServer;
import com.talnovio.ggdsreader.base.BWNApplication;
import com.talnovio.ggdsreader.eventbus.RefreshMine;
import com.talnovio.ggdsreader.eventbus.RefreshShelf;
import com.talnovio.ggdsreader.eventbus.RefreshShelfCurrent;
import com.talnovio.ggdsreader.eventbus.ToStore;
import com.talnovio.ggdsreader.eventbus.WelfareCodeRefresh;
import com.talnovio.ggdsreader.model.Book;
import com.talnovio.ggdsreader.procedure.CheckUpdateTest;
import com.talnovio.ggdsreader.ui.dialog.TaskCenterSignDialogFragment;
import com.talnovio.ggdsreader.ui.dialog.UpAppDialogFragment;
import com.talnovio.ggdsreader.ui.fragment.WelfareCenterWebViewFragment;
import com.talnovio.ggdsreader.ui.read.ReadActivity;
import com.talnovio.ggdsreader.ui.utils.ColorsUtil;
import com.talnovio.ggdsreader.ui.view.ProgressBarView;
import com.talnovio.ggdsreader.utils.ObjectBoxUtils;
import com.talnovio.ggdsreader.utils.ShareUitls;
import com.talnovio.ggdsreader.utils.UserUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import server.Store;

/** The main screen: tabs, shelf, start popups, floating red pocket, back, night mode. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CheckUpdateTest.Rows.class)
public class MainActivityTest {
    Application app;
    /**
     * Kept for recreate and destroy. Some tests destroy it and launch again; tearDown destroys
     * whichever is current.
     */
    ActivityController<MainActivity> main;
    MainActivity activity;

    @After
    public void settleRequests() throws InterruptedException {
        TestServer.settle();
    }

    @Before
    public void setUp() {
        TestServer.reset();
        app = RuntimeEnvironment.getApplication();
        // Empties every Book row, so the shelf shows only the books a test adds.
        BWNApplication.applicationContext.getBoxStore().boxFor(Book.class).removeAll();
    }

    @After
    public void tearDown() {
        // main stays null if a test fails before launch.
        if (main != null) main.destroy();
    }

    /** Runs the main looper, its clock moving with real time, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        // At most 500 rounds, each moving the looper clock 10 ms and sleeping 10 ms of real time,
        // so about 5 s in all; the final assertTrue fails if the condition still does not hold.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            // An interrupted sleep is ignored and the loop goes on.
            try {
                Thread.sleep(10);
            } catch (InterruptedException ignored) {
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    void launch() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        activity = main.get();
        // Idling runs tasks posted during setup, so pages and start popups exist before any check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    <T extends Fragment> T fragment(String tag) {
        // Idling first lets fragment transactions still queued on the main looper finish, so the
        // tag lookup finds the fragment.
        shadowOf(Looper.getMainLooper()).idle();
        // The cast is unchecked; a fragment of the wrong type fails with ClassCastException where
        // the caller assigns it.
        @SuppressWarnings("unchecked") T f = (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
        return f;
    }

    Fragment page(int index) {
        ViewPager pager = activity.findViewById(R.id.activity_main_FrameLayout);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
    }

    static boolean shows(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // A view matches when its text contains the given text, so callers can check part of a
        // label.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    /**
     * is_collect 1 puts the book on the shelf; chapter and order set the reading position, and 0,
     * 0 leaves it unread.
     */
    static Book book(long id, String name, long chapter, int order) {
        Book b = new Book();
        b.book_id = id;
        b.name = name;
        b.is_collect = 1;
        b.current_chapter_id = chapter;
        b.current_chapter_displayOrder = order;
        return b;
    }

    @Test
    public void tabsHoldTheFivePagesAndToStoreMovesOrHidesTheBar() {
        launch();
        ViewPager pager = activity.findViewById(R.id.activity_main_FrameLayout);
        RadioGroup bar = activity.findViewById(R.id.activity_main_RadioGroup);
        // Five pages: the welfare, discovery and mine tabs select pages 2, 3 and 4.
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.activity_main_Welfare).getVisibility());
        activity.findViewById(R.id.activity_main_Welfare).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(page(2) instanceof WelfareCenterWebViewFragment);
        activity.findViewById(R.id.activity_main_discovery).performClick();
        assertEquals(3, pager.getCurrentItem());
        activity.findViewById(R.id.activity_main_mine).performClick();
        assertEquals(4, pager.getCurrentItem());

        // ToStore(-1) with SHELF_DELETE_OPEN hides the tab bar and leaves the page as it is; a
        // plain ToStore(-1) shows the bar again.
        ToStore hide = new ToStore(-1);
        hide.SHELF_DELETE_OPEN = true;
        EventBus.getDefault().post(hide);
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(4, pager.getCurrentItem());
        EventBus.getDefault().post(new ToStore(-1));
        assertEquals(View.VISIBLE, bar.getVisibility());

        // Each round starts on mine (page 4); products 0, 1 and 2 each move to page 1.
        for (int product : new int[]{0, 1, 2}) {
            activity.findViewById(R.id.activity_main_mine).performClick();
            EventBus.getDefault().post(new ToStore(product));
            assertEquals(1, pager.getCurrentItem());
        }
        // Product 3 moves to page 2, and the page is still 2 after product 7.
        EventBus.getDefault().post(new ToStore(3));
        assertEquals(2, pager.getCurrentItem());
        EventBus.getDefault().post(new ToStore(7));
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void shelfListsShelvedBooksRefreshesOnEventsAndOpensTheReader() {
        ObjectBoxUtils.addData(book(11, "山河故人", 0, 0), Book.class);
        Book other = book(12, "不在书架", 0, 0);
        other.is_collect = 0;
        // A row with is_collect 0 must not be listed.
        ObjectBoxUtils.addData(other, Book.class);
        launch();
        RecyclerView list = activity.findViewById(R.id.public_main_list);
        View shelf = activity.shelfMainFragment.getView();
        assertTrue(shows(shelf, "山河故人"));
        assertTrue(shows(shelf, "未读"));
        assertFalse(shows(shelf, "不在书架"));

        // Same id 11, now at display order 4; the refreshed row must show 第5章, one more than the
        // stored order.
        Book read = book(11, "山河故人", 5005, 4);
        ObjectBoxUtils.addData(read, Book.class);
        EventBus.getDefault().post(new RefreshShelfCurrent(0, read));
        // Measure and layout make the RecyclerView bind its rows after the change, so the new text
        // can be found.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertTrue(shows(shelf, "读到第5章"));

        ObjectBoxUtils.addData(book(13, "新书", 0, 0), Book.class);
        EventBus.getDefault().post(new RefreshShelf(0, null));
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Book 13 joins book 11, and book 12 stays out: two rows.
        assertEquals(2, list.getAdapter().getItemCount());

        // Row 0 is book 11, and tapping it must start ReadActivity with that book.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(11, ((Book) intent.getSerializableExtra("book")).book_id);

        // store and discovery are plain pages without a list
        assertTrue(shows(page(1).getView(), activity.getString(R.string.main_store_tips)));
        assertTrue(shows(page(3).getView(), activity.getString(R.string.main_discovery_tips)));
    }

    @Test
    public void optionalUpdateDownloadsWithProgressAndInstalls() {
        // A cached status 2 update; sign_pop is set too, yet only the update popup may appear.
        ShareUitls.putString(app, "Update", "{\"version_update\":{\"status\":2,\"version\":\"1.1.0\",\"msg\":\"更流畅\",\"url\":\""
                + "http://localhost/files/app-1.1.0.apk\"}}");
        ShareUitls.putString(app, "sign_pop", "签到领书币");
        launch();
        UpAppDialogFragment up = fragment("UpAppDialogFragment");
        assertNull(fragment("TaskCenterSignDialogFragment"));
        View root = up.getView();
        assertTrue(shows(root, "v1.1.0\n更流畅"));
        // With status 2 the "no" button is visible, so the update can be skipped.
        assertEquals(View.VISIBLE, root.findViewById(R.id.dialog_updateapp_no).getVisibility());

        root.findViewById(R.id.dialog_updateapp_yes).performClick();
        ProgressBarView bar = root.findViewById(R.id.materialSeekBar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        ShadowDownloadManager sdm = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        // Exactly one download request; this count guarantees the id scan below ends.
        assertEquals(1, sdm.getRequestCount());
        ShadowDownloadManager.ShadowRequest row = null;
        // Request ids are scanned from 0 up to the first one present, since the test does not know
        // the id.
        for (long id = 0; row == null; id++) {
            if (sdm.getRequest(id) != null) row = Shadow.extract(sdm.getRequest(id));
        }
        assertEquals("http://localhost/files/app-1.1.0.apk", row.getUri().toString());
        // 512 of 2048 bytes gives 512 × 100 / 2048 = 25 on the progress bar.
        row.setTotalSize(2048);
        row.setBytesSoFar(512);
        waitFor(() -> bar.getProgress() == 25);
        // On success with every byte received, the popup closes and an APK install intent with
        // data is started.
        row.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        row.setBytesSoFar(2048);
        waitFor(() -> up.getDialog() == null || !up.getDialog().isShowing());
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertNotNull(install.getData());
    }

    @Test
    public void startPopupIsChosenByTheCachedUpdate() {
        ShareUitls.putString(app, "Update", "{\"version_update\":{\"status\":1,\"version\":\"2.0\",\"msg\":\"m\",\"url\":\"http://h/a.apk\"}}");
        launch();
        UpAppDialogFragment up = fragment("UpAppDialogFragment");
        // Status 1 hides "no" and makes the popup not cancelable, so the update is forced.
        assertEquals(View.GONE, up.getView().findViewById(R.id.dialog_updateapp_no).getVisibility());
        assertFalse(up.isCancelable());
        // Recreated, as on a rotation, the screen shows its popup anew.
        main.recreate();
        activity = main.get();
        assertEquals(View.GONE, ((UpAppDialogFragment) fragment("UpAppDialogFragment")).getView().findViewById(R.id.dialog_updateapp_no).getVisibility());
        main.destroy();

        // Status 0 with no sign_pop cached in this test yet: neither popup appears.
        ShareUitls.putString(app, "Update", "{\"version_update\":{\"status\":0}}");
        launch();
        assertNull(fragment("UpAppDialogFragment"));
        assertNull(fragment("TaskCenterSignDialogFragment"));
        main.destroy();

        // With sign_pop cached, the sign popup appears after a recreate and shows the cached text.
        ShareUitls.putString(app, "sign_pop", "今日签到可领 20 书币");
        launch();
        main.recreate();
        activity = main.get();
        TaskCenterSignDialogFragment sign = fragment("TaskCenterSignDialogFragment");
        assertTrue(shows(sign.getView(), "今日签到可领 20 书币"));
        // a guest who taps "go" is signed in first, and the sign page does not open
        sign.getView().findViewById(R.id.dialog_sign_go).performClick();
        waitFor(() -> UserUtils.isLogin(app));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void floatingRedPocketSignsInThenGoesAndComesBackAfterSignOut() {
        launch();
        ViewGroup layout = activity.findViewById(R.id.activity_main_layout);
        // The red pocket is the first ImageView child of the main layout; null means it is not
        // shown.
        ImageView floating = findImage(layout);
        assertNotNull(floating);
        // Tapping it as a guest signs in, and it disappears; the saved token must equal the server
        // user's token.
        floating.performClick();
        waitFor(() -> UserUtils.isLogin(app) && findImage(layout) == null);
        Store.User user = TestServer.store().user(Integer.parseInt(UserUtils.getUID(app)));
        assertEquals(user.token, UserUtils.getToken(app));

        // With the token cleared, RefreshMine(3) keeps it hidden while RefreshMine(1) shows it
        // again.
        UserUtils.putToken(app, "");
        EventBus.getDefault().post(new RefreshMine(3));
        assertNull(findImage(layout));
        EventBus.getDefault().post(new RefreshMine(1));
        assertNotNull(findImage(layout));

        // check_status on: never shown, never touched
        main.destroy();
        // With check_status set, neither launch nor RefreshMine(1) shows it.
        ShareUitls.putBoolean(app, "check_status", true);
        launch();
        ViewGroup checked = activity.findViewById(R.id.activity_main_layout);
        assertNull(findImage(checked));
        EventBus.getDefault().post(new RefreshMine(1));
        assertNull(findImage(checked));
    }

    static ImageView findImage(ViewGroup layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof ImageView) return (ImageView) layout.getChildAt(i);
        }
        return null;
    }

    @Test
    public void backGoesToTheBackgroundAndWelfareCodeTipIsShown() {
        TestServer.signIn(app);
        launch();
        // Back is consumed (true) and the screen does not finish.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.isFinishing());

        // The tip appears in a dialog whose window shows the posted text; finishing the screen
        // closes that dialog.
        EventBus.getDefault().post(new WelfareCodeRefresh("兑换成功"));
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "兑换成功"));

        activity.finish();
        assertTrue(activity.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void nightModeReThemesPagesAndTheOpenSignDialog() {
        // Status 0 means no update popup, so the sign popup opens and its colors can be checked.
        ShareUitls.putString(app, "Update", "{\"version_update\":{\"status\":0}}");
        ShareUitls.putString(app, "sign_pop", "签到");
        launch();
        View decor = activity.getWindow().getDecorView();
        // By day the navigation bar asks for dark icons.
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR) != 0);
        TaskCenterSignDialogFragment sign = fragment("TaskCenterSignDialogFragment");
        BWNApplication.applicationContext.setUseNightMode();
        shadowOf(Looper.getMainLooper()).idle();
        // the black navigation bar gets light icons
        assertEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        // In night mode the tab bar and shelf use the app background color, and the open sign
        // popup takes the background and font colors ColorsUtil gives at that time.
        int dark = ColorsUtil.getAppBackGroundColor(activity);
        assertEquals(dark, ((ColorDrawable) activity.findViewById(R.id.activity_main_RadioGroup).getBackground()).getColor());
        assertEquals(dark, ((ColorDrawable) activity.shelfMainFragment.getView().getBackground()).getColor());
        assertEquals(ColorsUtil.getAppBgWhiteOrBlackColor(activity),
                ((ColorDrawable) sign.getView().getBackground()).getColor());
        assertEquals(ColorsUtil.getFontWhiteOrBlackColor(activity),
                ((TextView) sign.getView().findViewById(R.id.dialog_sign_content)).getCurrentTextColor());
        // A second call; the shelf background is then compared with the color ColorsUtil gives
        // after it.
        BWNApplication.applicationContext.setUseNightMode();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ColorsUtil.getAppBackGroundColor(activity),
                ((ColorDrawable) activity.shelfMainFragment.getView().getBackground()).getColor());
    }
}
