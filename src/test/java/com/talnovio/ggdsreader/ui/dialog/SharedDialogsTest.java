/*
 * Robolectric tests of the shared dialog helpers, the ZToast singleton, the withdraw confirmation
 * fragment and the welfare task routing, all hosted in a freshly set up SettingActivity. Callback
 * values are collected in the got list in call order. Started activities are read from the
 * activity's shadow, and shown dialogs from ShadowDialog. Every test begins with a reset test
 * server, and after it the server is settled.
 */
package com.talnovio.ggdsreader.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.talnovio.ggdsreader.R;
import com.talnovio.ggdsreader.TestServer;
import com.talnovio.ggdsreader.eventbus.ToStore;
import com.talnovio.ggdsreader.model.CashOutBean;
import com.talnovio.ggdsreader.model.WelfareTaskListBean;
import com.talnovio.ggdsreader.model.WithDrawalPayBeen;
import com.talnovio.ggdsreader.net.HttpUtils;
import com.talnovio.ggdsreader.ui.activity.AccountSafeActivity;
import com.talnovio.ggdsreader.ui.activity.AnswerFaqActivity;
import com.talnovio.ggdsreader.ui.activity.BaseOptionActivity;
import com.talnovio.ggdsreader.ui.activity.DWebViewActivityUp;
import com.talnovio.ggdsreader.ui.activity.MainActivityTest;
import com.talnovio.ggdsreader.ui.activity.RechargeActivity;
import com.talnovio.ggdsreader.ui.activity.SettingActivity;
import com.talnovio.ggdsreader.ui.activity.WelfareInputCodeActivity;
import com.talnovio.ggdsreader.ui.activity.WelfareInviteActivity;
import com.talnovio.ggdsreader.ui.activity.WithDrawManageActivity;
import com.talnovio.ggdsreader.ui.utils.ImageUtil;
import com.talnovio.ggdsreader.utils.ScreenSizeUtils;
import com.talnovio.ggdsreader.utils.ShareUitls;
import com.talnovio.ggdsreader.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The shared dialogs and toasts, the withdraw confirmation and the welfare task routes, each run
 * from an activity.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedDialogsTest {

    /**
     * Kept so that the withdraw test can recreate the activity and reach the new instance.
     */
    ActivityController<SettingActivity> controller;
    FragmentActivity activity;
    /**
     * Assertions compare the whole list, so both the count and the order of callbacks matter.
     */
    final List<Object> got = new ArrayList<>();

    @After
    public void settleRequests() throws InterruptedException {
        TestServer.settle();
    }

    @Before
    public void setUp() {
        TestServer.reset();
        controller = Robolectric.buildActivity(SettingActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Clicks go through the real view; idling lets the dismissals and posted callbacks run.
     */
    void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void publicDialogsReportTheChoice() {
        // The negative button must report nothing: after negative then positive, the list holds
        // only true.
        PublicDialog.IsOperation(activity, "t", "m", got::add);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        PublicDialog.IsOperation(activity, "t", "m", got::add);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(true), got);

        // An empty tips string makes the dialog fall back to the default heading asserted next.
        Dialog dialog = PublicDialog.publicDialogVoid(activity, "", "title", "no", "yes", got::add);
        assertTrue(dialog.isShowing());
        assertEquals("温馨提示", text(dialog, R.id.public_dialog_tips));
        assertEquals("title", text(dialog, R.id.title));
        click(dialog, R.id.cancel);
        assertFalse(dialog.isShowing());
        dialog = PublicDialog.publicDialogVoid(activity, "tips", "title", "no", "yes", got::add);
        assertEquals("tips", text(dialog, R.id.public_dialog_tips));
        click(dialog, R.id.dialog_add_shelf_finish);
        assertFalse(dialog.isShowing());
        // Across these three dialogs the list grows from [true] to [true, false, true]: confirm
        // reports true, and the two closing buttons between them report a single false.
        click(PublicDialog.publicDialogVoid(activity, "", "t", "no", "yes", got::add), R.id.confirm);
        assertEquals(List.of(true, false, true), got);

        got.clear();
        // Closing the permission dialog reports 0; confirming reports 1025 and starts the
        // app-details settings screen.
        PublicDialog.permissionDialog(activity, "camera", got::add);
        click(ShadowDialog.getLatestDialog(), R.id.dialog_add_shelf_finish);
        PublicDialog.permissionDialog(activity, "camera", got::add);
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("camera", text(dialog, R.id.title));
        click(dialog, R.id.confirm);
        assertEquals(List.of(0, 1025), got);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    ToastDialog toast(String msg, int icon) {
        // Each toast lasts 2000 ms, and its callback appends the message to got.
        ZToast.getInstance().MakeText(activity, msg, 2000, icon, () -> got.add(msg)).show();
        ShadowLooper.idleMainLooper();
        return (ToastDialog) ShadowDialog.getLatestDialog();
    }

    int background(Dialog dialog) {
        // The cast assumes the toast layout's background is a plain ColorDrawable.
        return ((ColorDrawable) dialog.findViewById(R.id.dialog_toast_layout).getBackground()).getColor();
    }

    @Test
    public void toastShowsOneDialogAtTheTopUntilItsTimeOrATap() {
        ToastDialog first = toast("one", 0);
        assertTrue(first.isShowing());
        // Icon 0 hides the icon view, and in day mode the background is white.
        assertEquals(Gravity.TOP, first.getWindow().getAttributes().gravity);
        assertEquals(View.GONE, first.findViewById(R.id.iv_icon).getVisibility());
        assertEquals(activity.getColor(R.color.white), background(first));
        // Showing a second toast closes the first, so only one toast dialog is up at a time.
        ToastDialog second = toast("two", R.mipmap.tips_success);
        assertFalse(first.isShowing());
        assertEquals(View.VISIBLE, second.findViewById(R.id.iv_icon).getVisibility());
        assertEquals("two", text(second, R.id.tv_content));
        // Two seconds of idling match the 2000 ms duration, so the second toast closes by itself.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(second.isShowing());
        assertEquals(List.of("one", "two"), got);

        // Setting the night-mode preference switches later toasts to the dark background.
        ShareUitls.putBoolean(activity, "UseNightMode", true);
        ToastDialog dark = toast("dark", 0);
        assertEquals(activity.getColor(R.color.black_1b), background(dark));
        // A tap on the toast closes it, and ZToast.clear closes the one that is showing.
        click(dark, R.id.dialog_toast_layout);
        assertFalse(dark.isShowing());
        ToastDialog cleared = toast("cleared", 0);
        ZToast.getInstance().clear();
        assertFalse(cleared.isShowing());
    }

    @Test
    public void withdrawConfirmationOpensAccountsOrTheSecurityCheck() {
        // Parsed with the app's Gson so that only the name is set; that name appears in the
        // description and in the security-check title.
        CashOutBean.CashBean cash = HttpUtils.getGson().fromJson("{\"name\":\"支付宝\"}", CashOutBean.CashBean.class);
        WithDrawalPayBeen pay = new WithDrawalPayBeen();
        pay.name = "张三";
        pay.account = "a@b.c";
        WithdrawDialogFragment change = new WithdrawDialogFragment(activity, "提现", cash, pay);
        change.show(activity.getSupportFragmentManager(), "w");
        ShadowLooper.idleMainLooper();
        // The dialog width is the screen width minus 80 dp on the two sides together.
        assertEquals(ScreenSizeUtils.getInstance(activity).getScreenWidth() - ImageUtil.dp2px(activity, 80),
                change.dialogLayout.getLayoutParams().width);
        assertEquals("提现", change.dialogTitle.getText().toString());
        assertEquals("提现将转入您的支付宝账户", change.dialogDes.getText().toString());
        // The account line reads "name: account".
        assertEquals("张三: a@b.c", change.dialogUser.getText().toString());
        // Changing the payment method closes the dialog and opens the account manager with
        // withDrawType 0.
        change.dialogChangePay.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(change.isAdded());
        Intent manage = shadowOf(activity).getNextStartedActivity();
        assertEquals(WithDrawManageActivity.class.getName(), manage.getComponent().getClassName());
        assertEquals(0, manage.getIntExtra("withDrawType", -1));

        WithdrawDialogFragment sure = new WithdrawDialogFragment(activity, "提现", cash, pay);
        sure.show(activity.getSupportFragmentManager(), "w");
        ShadowLooper.idleMainLooper();
        // Confirming closes the dialog and hands over to the security-code dialog without starting
        // an activity.
        sure.dialogSure.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(sure.isAdded());
        CheckSecurityCodeDialogFragment check = (CheckSecurityCodeDialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("CheckSecurityCodeDialogFragment");
        assertTrue(text(check.getDialog(), R.id.title).contains("支付宝"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Recreated by Android, the confirmation has nothing to show and closes.
        new WithdrawDialogFragment(activity, "提现", cash, pay).show(activity.getSupportFragmentManager(), "w");
        ShadowLooper.idleMainLooper();
        // recreate replaces the activity, so the lookup must go through controller.get(), not the
        // stale activity field.
        controller.recreate();
        ShadowLooper.idleMainLooper();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("w"));
    }

    /**
     * EventBus subscriber that records the PRODUCT value of each ToStore event it receives.
     */
    public static class StoreTabs {
        final List<Integer> tabs = new ArrayList<>();

        @Subscribe
        public void onToStore(ToStore toStore) {
            tabs.add(toStore.PRODUCT);
        }
    }

    /**
     * Builds a task with the given action, title T and a URL content, runs it, and returns the
     * activity it started, or null.
     */
    Intent goTask(String action) {
        WelfareTaskListBean task = HttpUtils.getGson().fromJson(
                "{\"action\":\"" + action + "\",\"title\":\"T\",\"content\":\"http://x/t\"}", WelfareTaskListBean.class);
        task.goTask(activity);
        ShadowLooper.idleMainLooper();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void welfareTasksOpenTheirScreensBehindTheSignIn() {
        // Signed out, bind_code must not reach the invite-code screen.
        Intent signedOut = goTask("bind_code");
        assertTrue(signedOut == null || !WelfareInputCodeActivity.class.getName().equals(signedOut.getComponent().getClassName()));
        // The signed-out task signs in by one tap; wait for it rather than sign in beside it.
        MainActivityTest.waitFor(() -> UserUtils.isLogin(activity));
        // Parallel arrays: action i must open screen i, and the action name serves as the failure
        // message.
        Class<?>[] screens = {AccountSafeActivity.class, RechargeActivity.class, WelfareInputCodeActivity.class,
                WelfareInviteActivity.class, BaseOptionActivity.class, DWebViewActivityUp.class, AnswerFaqActivity.class};
        String[] actions = {"finish_info", "recharge", "bind_code", "invite_user", "withdraw", "url", "answer"};
        for (int i = 0; i < actions.length; i++) {
            Intent intent = goTask(actions[i]);
            assertEquals(actions[i], screens[i].getName(), intent.getComponent().getClassName());
        }
        // withdraw passes OPTION 15, wheel_index passes the task content as the url, and recharge
        // asks for the gold type.
        assertEquals(15, goTask("withdraw").getIntExtra("OPTION", 0));
        assertEquals("http://x/t", goTask("wheel_index").getStringExtra("url"));
        assertEquals("gold", goTask("recharge").getStringExtra("RechargeType"));

        StoreTabs tabs = new StoreTabs();
        // Registered only around goHome, so exactly one event is captured; goHome starts no
        // activity and posts ToStore with PRODUCT 0.
        EventBus.getDefault().register(tabs);
        assertNull(goTask("goHome"));
        EventBus.getDefault().unregister(tabs);
        assertEquals(List.of(0), tabs.tabs);

        assertNull(goTask("watch_ad"));
        // the wait dialog came and went with the (missing) ad
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.getClass() == Dialog.class));
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.getClass() == Dialog.class && d.isShowing()));
        // No request to the video-reward endpoint appears in the server's seen log.
        assertTrue(TestServer.store().seen.stream().noneMatch(s -> s.contains("/advert/video-reward")));
    }
}
