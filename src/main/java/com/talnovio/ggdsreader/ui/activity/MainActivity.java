/*
 * Hosts the app's bottom-tab home screen. initView builds the ordered list of tab fragments, with
 * an optional welfare page when Constant.USE_QIMAO() holds, and hands it with the pager and radio
 * group to MainFragmentTabUtils, then starts an update check. Every CheckUpdate callback ends in
 * FetchFixedYongJin unless a required-update dialog is shown. initData posts deferred work onto
 * the radio group's queue: push navigation, a floating drag view for logged-out users, and one of
 * two stored-state dialogs. EventBus handlers switch tabs, toggle the tab bar and add or remove
 * the floating view, and finish tears down shared singletons.
 */
package com.talnovio.ggdsreader.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.talnovio.ggdsreader.R;
import com.talnovio.ggdsreader.base.BWNApplication;
import com.talnovio.ggdsreader.base.BaseActivity;
import com.talnovio.ggdsreader.constant.Constant;
import com.talnovio.ggdsreader.eventbus.RefreshMine;
import com.talnovio.ggdsreader.eventbus.ToStore;
import com.talnovio.ggdsreader.eventbus.WelfareCodeRefresh;
import com.talnovio.ggdsreader.model.AppUpdate;
import com.talnovio.ggdsreader.model.NewVersionDesc;
import com.talnovio.ggdsreader.net.MainHttpTask;
import com.talnovio.ggdsreader.procedure.CheckUpdate;
import com.talnovio.ggdsreader.procedure.FetchFixedYongJin;
import com.talnovio.ggdsreader.ui.audio.manager.AudioManager;
import com.talnovio.ggdsreader.ui.bwad.AdReadCachePool;
import com.talnovio.ggdsreader.ui.dialog.TaskCenterSignDialogFragment;
import com.talnovio.ggdsreader.ui.dialog.UpAppDialogFragment;
import com.talnovio.ggdsreader.ui.dialog.UpdateDialogFragment;
import com.talnovio.ggdsreader.ui.dialog.ZToast;
import com.talnovio.ggdsreader.ui.fragment.MineFragment;
import com.talnovio.ggdsreader.ui.fragment.Public_main_fragment;
import com.talnovio.ggdsreader.ui.fragment.WelfareCenterWebViewFragment;
import com.talnovio.ggdsreader.ui.push.PushBeanManager;
import com.talnovio.ggdsreader.ui.utils.ColorsUtil;
import com.talnovio.ggdsreader.ui.utils.ImageUtil;
import com.talnovio.ggdsreader.ui.utils.LoginTypeJudge;
import com.talnovio.ggdsreader.ui.utils.MainFragmentTabUtils;
import com.talnovio.ggdsreader.ui.utils.MyToash;
import com.talnovio.ggdsreader.ui.utils.StatusBarUtil;
import com.talnovio.ggdsreader.ui.view.CustomScrollViewPager;
import com.talnovio.ggdsreader.ui.view.FloatDragView;
import com.talnovio.ggdsreader.utils.MyShareImageUtils;
import com.talnovio.ggdsreader.utils.ShareUitls;
import com.talnovio.ggdsreader.utils.SystemUtil;
import com.talnovio.ggdsreader.utils.UserUtils;
import com.talnovio.ggdsreader.utils.cache.BitmapCache;
import com.mcxiaoke.packer.helper.PackerNg;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("NonConstantResourceId")
public class MainActivity extends BaseActivity implements CheckUpdate.Callback, UpdateDialogFragment.Callback {
    //底部按钮
    @BindView(R.id.activity_main_layout)
    RelativeLayout relativeLayout;
    @BindView(R.id.activity_main_FrameLayout)
    CustomScrollViewPager activity_main_FrameLayout;
    @BindView(R.id.activity_main_RadioGroup)
    RadioGroup activity_main_RadioGroup;
    @BindView(R.id.activity_main_Bookshelf)
    RadioButton activity_main_Bookshelf;
    @BindView(R.id.activity_main_Bookstore)
    RadioButton activity_main_Bookstore;
    @BindView(R.id.activity_main_discovery)
    RadioButton activity_main_discovery;
    @BindView(R.id.activity_main_mine)
    RadioButton activity_main_mine;
    @BindView(R.id.activity_main_Welfare)
    RadioButton activity_main_Welfare;
    /**
     * Holds the tab fragments in insertion order: shelf, store, welfare (only with USE_QIMAO),
     * discovery, mine. With welfare present there are five entries and discovery moves from index
     * 2 to 3. onThemeChanged walks this same list.
     */
    private List<Fragment> fragmentArrayList;
    /**
     * Lets onRestart skip the first restart. The flag is cleared on the first call, so only the
     * second and later restarts reach mainFragmentTabUtils.onRestart.
     */
    private boolean isFirstOpen = true;
    /**
     * Created lazily, either in initData's posted task or in redEnvelope, and then reused. It is
     * removed when a RefreshMine event reports a logged-in user.
     */
    private FloatDragView floatDragView;
    //首页
    public Public_main_fragment shelfMainFragment;
    /**
     * Kept so onThemeChanged can restyle the sign dialog while it is still attached.
     */
    private TaskCenterSignDialogFragment taskCenterSignDialogFragment;
    @BindView(R.id.wrlfare_invite_bg_img_layout)
    View wrlfare_invite_bg_img_layout;
    private MainFragmentTabUtils mainFragmentTabUtils;


    /**
     * Gives all five tab buttons a square top icon of size by size pixels. setCompoundDrawables
     * draws with the drawable's own bounds, so each setBounds call is what fixes the icon size.
     */
    private void initRadioButton(int size) {
        Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.selector_home_1);
        drawable.setBounds(0, 0, size, size);
        activity_main_Bookshelf.setCompoundDrawables(null, drawable, null, null);

        drawable = ContextCompat.getDrawable(activity, R.drawable.selector_home_2);
        drawable.setBounds(0, 0, size, size);
        activity_main_Bookstore.setCompoundDrawables(null, drawable, null, null);

        drawable = ContextCompat.getDrawable(activity, R.drawable.selector_home_5);
        drawable.setBounds(0, 0, size, size);
        activity_main_Welfare.setCompoundDrawables(null, drawable, null, null);

        drawable = ContextCompat.getDrawable(activity, R.drawable.selector_home_3);
        drawable.setBounds(0, 0, size, size);
        activity_main_discovery.setCompoundDrawables(null, drawable, null, null);

        drawable = ContextCompat.getDrawable(activity, R.drawable.selector_home_4);
        drawable.setBounds(0, 0, size, size);
        activity_main_mine.setCompoundDrawables(null, drawable, null, null);

    }

    /**
     * Handles ToStore events on the main thread. PRODUCT -1 hides or shows the whole tab bar
     * according to SHELF_DELETE_OPEN. PRODUCT 0, 1 and 2 all select the store tab. PRODUCT 3
     * selects the welfare tab, and any other value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ToStore(final ToStore toStore) {
        switch (toStore.PRODUCT) {
            case -1:
                if (toStore.SHELF_DELETE_OPEN) {
                    activity_main_RadioGroup.setVisibility(View.GONE);
                } else {
                    activity_main_RadioGroup.setVisibility(View.VISIBLE);
                }
                break;
            case 0:
            case 1:
            case 2:
                activity_main_Bookstore.setChecked(true);
                break;
            case 3:
                // The welfare button is only made visible when USE_QIMAO holds, so without it the
                // event is dropped instead of checking a hidden tab.
                if (!Constant.USE_QIMAO()) {
                    return;
                }
                activity_main_Welfare.setChecked(true);
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Cleanup runs after super.finish. setMainActivityStartUp(false) undoes the true set in
        // initView.
        MainHttpTask.getInstance().clean();
        AudioManager.getInstance(activity).onCancel(true);
        BitmapCache.getInstance().clearCache();
        BWNApplication.applicationContext.setMainActivityStartUp(false);
        AdReadCachePool.getInstance().onCancel();
        ZToast.getInstance().clear();

        // httpUtils is nulled after cancelling, so a second finish call skips this block.
        if (httpUtils != null) {
            httpUtils.onCancel();
            httpUtils = null;
        }
    }

    @Override
    public int initContentView() {
        // Sets the base-class flags useEventBus and isMainActivity before returning the layout id.
        useEventBus = true;
        isMainActivity = true;
        return R.layout.activity_main;
    }

    @Override
    public void initData() {
        // Posting defers push handling until the radio group's message queue runs. A pending push
        // manager triggers navigation; otherwise leftover push state is cleared.
        activity_main_RadioGroup.post(new Runnable() {
            @Override
            public void run() {
                if (PushBeanManager.getInstance().getPushManager() != null) {
                    PushBeanManager.getInstance().jumpActivity(activity);
                } else {
                    PushBeanManager.getInstance().clear();
                }
            }
        });
        // The floating view appears only when "check_status" is false, no user is logged in and
        // the withdraw feature is on. redEnvelope applies the same rules later.
        if (!ShareUitls.getBoolean(activity, "check_status", false) && !UserUtils.isLogin(activity) && Constant.USE_WithDraw()) {
            activity_main_RadioGroup.post(new Runnable() {
                @Override
                public void run() {
                    if (floatDragView == null) {
                        floatDragView = new FloatDragView(activity);
                    }
                    floatDragView.addFloatDragView(activity, relativeLayout, onClickListener);
                }
            });

        }
        // An empty "Update" value means nothing is stored, so neither dialog is shown. Otherwise a
        // non-zero version_update status shows the upgrade dialog. Only a zero status falls
        // through to the sign popup from "sign_pop", so at most one of the two dialogs opens.
        final String Update = ShareUitls.getString(activity, "Update", "");
        if (!TextUtils.isEmpty(Update)) {
            final AppUpdate appUpdate = gson.fromJson(Update, AppUpdate.class);
            if (appUpdate.version_update.getStatus() != 0) {
                activity_main_RadioGroup.post(new Runnable() {
                    @Override
                    public void run() {
                        new UpAppDialogFragment(activity, appUpdate.version_update).show(getSupportFragmentManager(), "UpAppDialogFragment");
                    }
                });
            } else {
                final String signPop = ShareUitls.getString(activity, "sign_pop", "");
                if (!TextUtils.isEmpty(signPop)) {
                    activity_main_RadioGroup.post(new Runnable() {
                        @Override
                        public void run() {
                            taskCenterSignDialogFragment = new TaskCenterSignDialogFragment(activity, false, signPop);
                            taskCenterSignDialogFragment.show(getSupportFragmentManager(), "TaskCenterSignDialogFragment");
                        }
                    });
                }
            }
        }
    }

    @Override
    public void initInfo(String json) {

    }

    @Override
    public void initView() {
        // activity must be assigned first, because every helper call below receives it.
        activity = this;
        BWNApplication.applicationContext.setMainActivityStartUp(true);
        StatusBarUtil.setNavigationBar(activity, SystemUtil.isAppDarkMode(activity));
        // 26 dp converted to pixels, for example 78 px on a density-3 screen.
        initRadioButton(ImageUtil.dp2px(activity, 26));
        fragmentArrayList = new ArrayList<>();
        shelfMainFragment = new Public_main_fragment(1);
        fragmentArrayList.add(shelfMainFragment);
        Public_main_fragment storeMainFragment = new Public_main_fragment(2);
        fragmentArrayList.add(storeMainFragment);
        Public_main_fragment discoveryFragment = new Public_main_fragment(3);
        fragmentArrayList.add(discoveryFragment);
        if (Constant.USE_QIMAO()) {
            activity_main_Welfare.setVisibility(View.VISIBLE);
            Fragment welfareCenterWebViewFragment = new WelfareCenterWebViewFragment();
            Bundle bundle = new Bundle();
            bundle.putString("title", "福利");
            bundle.putString("url", "https://www.baidu.com/");
            bundle.putString("flag", null);
            bundle.putBoolean("isCanUseDarkMode", true);
            welfareCenterWebViewFragment.setArguments(bundle);
            // Inserting at index 2 places welfare before the discovery fragment added above.
            fragmentArrayList.add(2, welfareCenterWebViewFragment);
        }
        fragmentArrayList.add(new MineFragment());
        mainFragmentTabUtils = new MainFragmentTabUtils(this, fragmentArrayList, activity_main_FrameLayout, activity_main_RadioGroup);
        if (Constant.USE_WithDraw()) {
            MyShareImageUtils.getInstance().initSaveImgView(activity, wrlfare_invite_bg_img_layout);
        }
        // Its outcome arrives through the CheckUpdate.Callback methods onUpdateFound,
        // onUpdateNotFound and onError below.
        new CheckUpdate(this, this,
                false).run();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to UMShareAPI so share and social login flows started from this
        // activity receive them.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onError(Exception e, boolean fromUser) {
        // A failed check still proceeds to FetchFixedYongJin, the same as when no update is found.
        new FetchFixedYongJin(this).run();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves the whole task to the background instead of finishing. The activity therefore
        // stays alive, and finish's cleanup does not run on back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newest intent. currentIntent keeps a
        // copy in the base-class field.
        setIntent(intent);
        currentIntent = intent;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (!isFirstOpen) {
            mainFragmentTabUtils.onRestart();
        }
        isFirstOpen = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start with the app key from resources and the channel read by PackerNg.
        UMConfigure.init(this,
                getString(R.string.UMENG),
                PackerNg.getChannel(this),
                UMConfigure.DEVICE_TYPE_PHONE, null);
    }

    @Override
    public void onThemeChanged() {
        // The theme is reapplied before the fragments are told to restyle.
        activity.setTheme(SystemUtil.getTheme(this));
        StatusBarUtil.setNavigationBar(activity, SystemUtil.isAppDarkMode(activity));
        // Every iteration sets the status bar, so the last fragment's branch decides the final
        // style. With MineFragment last, that branch is setStatusWithTheme.
        for (Fragment fragment : fragmentArrayList) {
            if (fragment instanceof WelfareCenterWebViewFragment) {
                if (SystemUtil.isAppDarkMode(activity)) {
                    //暗黑模式状态栏颜色
                    StatusBarUtil.setWhiteStatus(activity);
                } else {
                    //福利中心状态栏颜色判断
                    StatusBarUtil.setStatusStoreColor(activity, ((WelfareCenterWebViewFragment) fragment).isDark);
                }
                ((WelfareCenterWebViewFragment) fragment).onThemeChanged();
            } else {
                StatusBarUtil.setStatusWithTheme(activity);
                if (fragment instanceof MineFragment) {
                    ((MineFragment) fragment).onThemeChanged();
                } else if (fragment instanceof Public_main_fragment) {
                    ((Public_main_fragment) fragment).onThemeChanged();
                }
            }
        }
        refreshActivityTheme(activity);
        activity_main_RadioGroup.setBackgroundColor(ColorsUtil.getAppBackGroundColor(activity));
        // isRemoving excludes a dialog already being dismissed.
        if (taskCenterSignDialogFragment != null && !taskCenterSignDialogFragment.isRemoving()) {
            taskCenterSignDialogFragment.onThemeChanged();
        }
    }

    @Override
    public void onUpdateFound(NewVersionDesc desc, boolean fromUser) {
        // Only DIALOG_REQUIRED opens UpdateDialogFragment, with this activity as its callback. Any
        // other status goes straight to FetchFixedYongJin. onUpdateIgnored, from
        // UpdateDialogFragment.Callback, also runs it.
        if (desc.getDialogStatus() == NewVersionDesc.DIALOG_REQUIRED) {
            UpdateDialogFragment updateDialogFragment = new UpdateDialogFragment(desc, this);
            updateDialogFragment.show(getSupportFragmentManager(), "UpdateDialogFragment");
        } else {
            new FetchFixedYongJin(this).run();
        }
    }

    @Override
    public void onUpdateIgnored() {
        new FetchFixedYongJin(this).run();
    }

    @Override
    public void onUpdateNotFound(boolean fromUser) {
        new FetchFixedYongJin(this).run();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void redEnvelope(RefreshMine msg) {
        // The "check_status" flag disables the floating view entirely, and only type 1 messages
        // act.
        if (ShareUitls.getBoolean(activity, "check_status", false)) return;
        if (msg.type == 1) {
            // A logged-in user loses the floating view. A logged-out user with the withdraw
            // feature on gets it, created on first use.
            if (UserUtils.isLogin(activity)) {
                if (floatDragView != null) {
                    floatDragView.remove();
                }
            } else if (Constant.USE_WithDraw()) {
                if (floatDragView == null) {
                    floatDragView = new FloatDragView(activity);
                }
                floatDragView.addFloatDragView(activity, relativeLayout, onClickListener);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(WelfareCodeRefresh msg) {
        // Shows the event's tips text as a success toast.
        MyToash.ToashSuccess(activity, msg.tips);
    }

    /**
     * Click handler passed to the floating view, which starts the login flow.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            new LoginTypeJudge().gotoLogin(activity);
        }
    };
}
