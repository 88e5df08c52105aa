/*
 * Robolectric tests of the mine tab in MainActivity, of MessageFragment and GoldRecordFragment
 * hosted in BaseOptionActivity, and of the routing on MineModel and UserInfoItem.BindListBean.
 * Fragments and server replies arrive on the main looper after setup, so the tests find fragments
 * with the polling fragment helper and read private state through the reflective field helper.
 * later() spaces out clicks so that each click falls outside the click window. Some tests click
 * again inside the window to check that the repeat starts nothing. Data comes from the test server
 * or from JSON handed straight to initInfo.
 */
package com.talnovio.ggdsreader.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.talnovio.ggdsreader.R;
import com.talnovio.ggdsreader.TestServer;
import com.talnovio.ggdsreader.constant.Constant;
import com.talnovio.ggdsreader.model.MineModel;
import com.talnovio.ggdsreader.model.UserInfoItem;
import com.talnovio.ggdsreader.net.HttpUtils;
import com.talnovio.ggdsreader.net.MainHttpTask;
import com.talnovio.ggdsreader.ui.activity.BaseOptionActivity;
import com.talnovio.ggdsreader.ui.activity.DWebViewActivityUp;
import com.talnovio.ggdsreader.ui.activity.MainActivity;
import com.talnovio.ggdsreader.ui.activity.RechargeActivity;
import com.talnovio.ggdsreader.ui.activity.SettingActivity;
import com.talnovio.ggdsreader.ui.activity.UserInfoActivity;
import com.talnovio.ggdsreader.utils.ShareUitls;
import com.talnovio.ggdsreader.utils.UserUtils;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import server.Store;

/**
 * The mine tab of MainActivity, its header and routes, and the message list it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    Context app;

    @After
    public void settleRequests() throws InterruptedException {
        TestServer.settle();
    }

    @Before
    public void setUp() {
        TestServer.reset();
        // MainHttpTask is a shared instance that outlives a single test, so it is cleaned before
        // each one.
        MainHttpTask.getInstance().clean();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Runs at most 400 rounds of idling and a 10 ms real sleep, stopping early once the condition
     * holds, then asserts it once more so that a timeout fails the test; interrupts are ignored
     * and polling goes on.
     */
    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException ignored) {
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass(); ; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(o);
            } catch (NoSuchFieldException e) {
                if (c == Object.class) throw e;
            }
        }
    }

    /**
     * Waits until an instance of the type is attached, then returns the first one found; null
     * comes back only if the fragments change between the wait and the scan.
     */
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        waitFor(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance));
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    /** Past the 700 ms click windows (System.currentTimeMillis runs on the real clock). */
    static void later() {
        try {
            Thread.sleep(710);
        } catch (InterruptedException ignored) {
        }
        // The shadow clock also moves on by a second, so code timed by it sees the gap too; idling
        // then runs whatever came due.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        ShadowLooper.idleMainLooper();
    }

    /**
     * The host array passes the MainActivity back to the caller; later() spaces the tab click from
     * the clicks the test makes next.
     */
    MineFragment mineTab(Activity[] host) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        host[0] = activity;
        activity.findViewById(R.id.activity_main_mine).performClick();
        later();
        return fragment(activity, MineFragment.class);
    }

    @Test
    public void tabDestroyedBeforeItsViewEndsCleanly() {
        // Created but never started, so the committed fragment has no view; destroying the host
        // then must not throw.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).create();
        MineFragment mine = new MineFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(mine, "mine").commitNow();
        assertNull(mine.getView());
        host.destroy();
        assertTrue(mine.isDetached() || !mine.isAdded());
    }

    @Test
    public void signedInTabShowsTheUserCentreAndSignOutShowsTheGuestHeader() throws Exception {
        Store.User user = TestServer.signIn(app);
        // 30000 words of reading show as 3w字 in both the today and the total counts.
        TestServer.store().addReading(user, 30000);
        Activity[] host = new Activity[1];
        MineFragment mine = mineTab(host);
        MineFragment.ViewHolder head = field(mine, "viewHolder");
        waitFor(() -> user.nickname.equals(head.mine_login_register.getText().toString()));
        waitFor(() -> "3w字".equals(mine.todayReadCount.getText().toString()));
        assertEquals("3w字", mine.addUpReadCount.getText().toString());
        assertEquals("ID: " + user.uid, head.mine_user_id.getText().toString());
        assertEquals(View.VISIBLE, head.mine_login.getVisibility());
        // three assets, each between two spacers
        assertEquals(View.VISIBLE, head.headAssetLayout.getVisibility());
        assertEquals(9, head.headAssetLayout.getChildCount());
        assertEquals(View.VISIBLE, head.fragment_mine_message_monitor.getVisibility());
        List<MineModel> rows = field(mine, "mineModels");
        // Seven panel rows; row 1 draws a bottom line and row 2 does not.
        assertEquals(7, rows.size());
        assertTrue(rows.get(1).isBottomLine());
        assertFalse(rows.get(2).isBottomLine());
        assertEquals("书币", ShareUitls.getString(app, "currencyUnit", ""));
        assertEquals("书币", ShareUitls.getString(app, "goldUnit", ""));

        // Signing out returns the header to the guest state, zeroes both counts and keeps the host
        // open.
        SettingActivity.exitUser(host[0]);
        waitFor(() -> head.mine_login.getVisibility() == View.GONE);
        assertEquals("登录/注册", head.mine_login_register.getText().toString());
        assertEquals("0w字", mine.todayReadCount.getText().toString());
        assertEquals("0w字", mine.addUpReadCount.getText().toString());
        assertFalse(UserUtils.isLogin(app));
        assertFalse(host[0].isFinishing());
    }

    @Test
    public void headerShowsOneAssetVipStateAndGuestBranches() throws Exception {
        TestServer.signIn(app);
        Activity[] host = new Activity[1];
        MineFragment mine = mineTab(host);
        MineFragment.ViewHolder head = field(mine, "viewHolder");
        // The fragment's own list, which initInfo updates in place, so it shows the row count
        // after each call.
        List<MineModel> rows = field(mine, "mineModels");
        waitFor(() -> rows.size() == 7);
        // One panel group with two entries, setting and myvip; is_vip 1 keeps both rows, and
        // is_vip 0 drops to a single row.
        String panel = ",\"panel_list\":[[{\"title\":\"a\",\"action\":\"setting\"},{\"title\":\"m\",\"action\":\"myvip\"}]]";
        String user = "{\"uid\":\"7\",\"user_token\":\"t\",\"nickname\":\"N\",\"unread_message_num\":0,"
                + "\"asset_items\":[{\"title\":\"阅读时长\",\"value\":\"12\",\"action\":\"readTime\"}]";

        // A single readTime asset is folded into the id line as minutes and the asset strip is
        // hidden; an unread count of 0 hides the message badge.
        mine.initInfo(user + ",\"is_vip\":1" + panel + "}");
        assertEquals("阅读时长12分钟", head.mine_user_id.getText().toString());
        assertEquals(View.GONE, head.headAssetLayout.getVisibility());
        assertEquals(View.GONE, head.fragment_mine_message_monitor.getVisibility());
        assertTrue(Constant.USER_IS_VIP);
        assertEquals(View.VISIBLE, head.mine_vip_icon.getVisibility());
        assertEquals(2, rows.size());
        assertTrue(rows.get(1).isBottomLine());

        mine.initInfo(user + ",\"is_vip\":0" + panel + "}");
        assertFalse(Constant.USER_IS_VIP);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0).isBottomLine());

        // An empty uid shows the guest header and clears the stored token.
        mine.initInfo("{\"uid\":\"\",\"nickname\":\"N\"}");
        assertEquals("登录/注册", head.mine_login_register.getText().toString());
        assertEquals(View.GONE, head.mine_login.getVisibility());
        assertEquals("", UserUtils.getToken(app));
    }

    @Test
    public void headerClicksOpenProfileMessagesAndVip() throws Exception {
        TestServer.signIn(app);
        Activity[] host = new Activity[1];
        MineFragment mine = mineTab(host);
        View head = ((MineFragment.ViewHolder) field(mine, "viewHolder")).mine_login_LinearLayout.getRootView();
        later();
        // After later(), the profile click opens UserInfoActivity; the VIP click that follows at
        // once starts nothing, because it is still inside the window.
        head.findViewById(R.id.mine_login_LinearLayout).performClick();
        assertEquals(UserInfoActivity.class.getName(), shadowOf(host[0]).getNextStartedActivity().getComponent().getClassName());
        ShadowLooper.idleMainLooper();
        head.findViewById(R.id.fragment_mine_vip_layout).performClick();
        assertNull(shadowOf(host[0]).getNextStartedActivity());
        later();
        head.findViewById(R.id.fragment_mine_vip_layout).performClick();
        Intent vip = shadowOf(host[0]).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), vip.getComponent().getClassName());
        assertEquals("vip", vip.getStringExtra("RechargeType"));
        later();
        head.findViewById(R.id.fragment_mine_message_layout).performClick();
        Intent messages = shadowOf(host[0]).getNextStartedActivity();
        // Messages open BaseOptionActivity with OPTION 17, and that intent is reused below to
        // build the list screen.
        assertEquals(17, messages.getIntExtra("OPTION", 0));

        BaseOptionActivity option = Robolectric.buildActivity(BaseOptionActivity.class, messages).setup().get();
        assertEquals("消息通知", ((TextView) option.findViewById(R.id.public_sns_topbar_title)).getText().toString());
        MessageFragment list = fragment(option, MessageFragment.class);
        List<?> items = field(list, "list");
        // The first server page holds 3 messages; going idle at the end loads the second page,
        // reaching 5, and going idle again on the last page sends no further request, so the
        // server sees exactly two.
        waitFor(() -> items.size() == 3);
        // the last row of the first page reached: the second page, then no more
        list.recyclerView.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        waitFor(() -> items.size() == 5);
        list.recyclerView.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        ShadowLooper.idleMainLooper();
        assertEquals(2, TestServer.store().seen.stream().filter(s -> s.contains("/user/new-message")).count());
        assertEquals(View.GONE, list.noResultLayout.getVisibility());
    }

    @Test
    public void messagePagesKeepTheirRules() throws Exception {
        ActivityController<BaseOptionActivity> host = Robolectric.buildActivity(BaseOptionActivity.class,
                new Intent(app, BaseOptionActivity.class).putExtra("OPTION", 17)).setup();
        MessageFragment list = fragment(host.get(), MessageFragment.class);
        List<?> items = field(list, "list");
        String row = "{\"title\":\"t\",\"content\":\"c\",\"created_at\":\"d\"}";
        // signed out: the server refuses, then an empty page shows the empty-state text
        list.initInfo("{\"list\":[],\"current_page\":1,\"total_page\":1}");
        assertEquals(View.VISIBLE, list.noResultLayout.getVisibility());
        assertEquals("暂无消息", list.noResultTv.getText().toString());

        // With total_page 2 the list turns on loading more.
        list.initInfo("{\"list\":[" + row + "," + row + "],\"current_page\":1,\"total_page\":2}");
        assertEquals(2, items.size());
        assertEquals(View.VISIBLE, list.recyclerView.getVisibility());
        assertTrue(field(list.recyclerView, "loadingMoreEnabled"));
        // a page past the last one is not taken
        list.initInfo("{\"list\":[" + row + "],\"current_page\":3,\"total_page\":2}");
        assertEquals(2, items.size());
        // page 1 again replaces the rows; it is the last page
        list.initInfo("{\"list\":[" + row + "],\"current_page\":1,\"total_page\":1}");
        assertEquals(1, items.size());
        assertFalse(field(list.recyclerView, "loadingMoreEnabled"));
        // An empty reply changes nothing.
        list.initInfo("");
        assertEquals(1, items.size());
        // the page is removed with its activity without a crash
        host.pause().stop().destroy();
        assertTrue(list.isDetached() || list.getActivity() == null);
    }

    MineModel row(String action, String content) {
        // Builds a row with only the action and content varying; the other arguments stay fixed.
        return new MineModel(false, "", "T", "", null, null, action, content, 1);
    }

    @Test
    public void mineOptionRoutesEachActionOnceWithin700ms() throws Exception {
        TestServer.signIn(app);
        FragmentActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        later();
        MineModel wallet = row("wallet", "");
        // wallet opens BaseOptionActivity with OPTION 16; the same action repeated at once starts
        // nothing.
        wallet.mineOption(activity, wallet);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaseOptionActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(16, intent.getIntExtra("OPTION", 0));
        wallet.mineOption(activity, wallet);
        assertNull(shadowOf(activity).getNextStartedActivity());
        GoldRecordFragment records = fragment(Robolectric.buildActivity(BaseOptionActivity.class, intent).setup().get(), GoldRecordFragment.class);
        List<?> gold = field(records, "list");
        // Signed in, the gold record screen loads one record from the server and hides its sign-in
        // prompt.
        waitFor(() -> gold.size() == 1);
        assertEquals(View.GONE, records.goLogin.getVisibility());

        MineModel record = row("withdrawal-record", "http://x/record");
        // Different actions called right after wallet still route, so the window holds back only
        // the repeat of the same action; withdrawal-record and url both pass their content as the
        // url.
        record.mineOption(activity, record);
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DWebViewActivityUp.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://x/record", intent.getStringExtra("url"));
        MineModel url = row("url", "http://x/page");
        url.mineOption(activity, url);
        assertEquals("http://x/page", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        MineModel myvip = row("myvip", "");
        // myvip starts no activity here, and history opens OPTION 7.
        myvip.mineOption(activity, myvip);
        assertNull(shadowOf(activity).getNextStartedActivity());
        MineModel history = row("history", "");
        history.mineOption(activity, history);
        assertEquals(7, shadowOf(activity).getNextStartedActivity().getIntExtra("OPTION", 0));

        // the wallet opens from its asset too; reading time opens nothing
        String assets = "[{\"title\":\"书币\",\"value\":\"1\",\"action\":\"wallet\"},{\"title\":\"t\",\"value\":\"1\",\"action\":\"readTime\"}]";
        // Parsed with the app's Gson; the readTime asset starts nothing and the wallet asset opens
        // OPTION 16.
        UserInfoItem.BindListBean[] beans = HttpUtils.getGson().fromJson(assets, UserInfoItem.BindListBean[].class);
        beans[1].goHeadMine(activity);
        assertNull(shadowOf(activity).getNextStartedActivity());
        beans[0].goHeadMine(activity);
        assertEquals(16, shadowOf(activity).getNextStartedActivity().getIntExtra("OPTION", 0));
    }

    @Test
    public void signedOutGatedActionsOpenNothingAndUnknownActionsThrow() {
        FragmentActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        later();
        GoldRecordFragment records = fragment(Robolectric.buildActivity(BaseOptionActivity.class,
                new Intent(app, BaseOptionActivity.class).putExtra("OPTION", 16)).setup().get(), GoldRecordFragment.class);
        // Signed out, the gold record screen shows its sign-in prompt.
        assertEquals(View.VISIBLE, records.goLogin.getVisibility());
        for (String action : new String[]{"wallet", "withdraw", "invite"}) {
            MineModel model = row(action, "");
            model.mineOption(activity, model);
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertTrue(next == null || !BaseOptionActivity.class.getName().equals(next.getComponent().getClassName()));
            // The gated action signs in by one tap; sign out again once it has.
            waitFor(() -> UserUtils.isLogin(app));
            SettingActivity.exitUser(activity);
        }
        MineModel unknown = row("nothing", "");
        try {
            unknown.mineOption(activity, unknown);
            // Thrown outside the try's catch type, so a missing exception fails the test instead
            // of being swallowed.
            throw new AssertionError("no exception");
        } catch (IllegalStateException expected) {
            assertEquals("Unexpected value: nothing", expected.getMessage());
        }
    }

    @Test
    public void aboutIntentCopiesAsksForThePhonePermissionThenDials() {
        FragmentActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        MineModel email = new MineModel(false, "mail", "a@b.c", null, null, "email", 1);
        // The email action copies its content to the clipboard.
        email.aboutIntent(activity);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("a@b.c", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        MineModel phone = new MineModel(false, "tel", "10086", null, null, "telphone", 1);
        // Without CALL_PHONE the phone action only requests the permission, with request code
        // 10086.
        phone.aboutIntent(activity);
        assertEquals(10086, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Once the permission is granted, the same call shows a menu whose first row places the
        // call and closes the menu.
        phone.aboutIntent(activity);
        Dialog menu = ShadowDialog.getLatestDialog();
        // The rows are the children of the first view under the menu's content frame.
        ViewGroup rows = (ViewGroup) ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0);
        rows.getChildAt(0).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:10086", call.getDataString());
        assertFalse(menu.isShowing());
    }
}
