/*
 * Runs the splash screen: it keeps the start-page settings, picks either a timed image splash or
 * an SDK splash ad, counts down through a Handler, handles taps on the splash image, and shows the
 * permission dialogs before startup goes on. startPage must be set through setStartPage before
 * lordAd or onClick read it. Handler message 0 is a one-second countdown tick and message 3 is an
 * ad timeout, and both end in activity.gotoMainActivity(1). finish() clears both messages and
 * nulls the handler, and every later use of the handler checks for null first. OpenInstall install
 * or wake-up data is parsed for an invite code, which is stored through UserUtils.
 */
package com.talnovio.ggdsreader.ui.utils;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;
import com.talnovio.ggdsreader.R;
import com.talnovio.ggdsreader.base.BWNApplication;
import com.talnovio.ggdsreader.model.PublicIntent;
import com.talnovio.ggdsreader.ui.activity.MainActivity;
import com.talnovio.ggdsreader.ui.activity.SplashActivity;
import com.talnovio.ggdsreader.ui.bwad.BaseSdkAdUtils;
import com.talnovio.ggdsreader.ui.bwad.CsjSdkAd;
import com.talnovio.ggdsreader.ui.bwad.SdkAdLordResult;
import com.talnovio.ggdsreader.ui.dialog.AccessPermission;
import com.talnovio.ggdsreader.ui.dialog.AuthorityDialogFragment;
import com.talnovio.ggdsreader.ui.push.PushBeanManager;
import com.talnovio.ggdsreader.utils.LanguageUtil;
import com.talnovio.ggdsreader.utils.ShareUitls;
import com.talnovio.ggdsreader.utils.UpdateApp;
import com.talnovio.ggdsreader.utils.UserUtils;

import org.json.JSONObject;

public class SplashActivityUtils {

    public FrameLayout adSplashLayout;
    /**
     * Countdown counter. The first tick lowers it from 6 to 5, so the text "5" set in loadImgAd
     * stays the same on screen.
     */
    private int time = 6;
    public String skipText;
    public SplashActivity activity;
    public PublicIntent startPage;

    public SplashActivityUtils(SplashActivity activity) {
        this.activity = activity;
        this.adSplashLayout = activity.adSplashLayout;
    }

    /*
     * 开始请求广告
     * */
    public boolean lordAd() {
        MyToash.Log("HTTP2--2", startPage.skip_type + "");
        // The image branch runs only when skip_type is 4 or less, or exactly 8, and an image is
        // set. For example, skip_type 3 with an image starts the countdown and returns true.
        // skip_type 5 with no image and a non-empty ad key loads the CSJ ad and returns true.
        // skip_type 6 with a key creates no ad object and returns false, but the 5-second message
        // 3 has already been scheduled.
        if ((startPage.skip_type > 4 && startPage.skip_type !=8) || TextUtils.isEmpty(startPage.image)) {
            if (!TextUtils.isEmpty(startPage.ad_android_key)) {
                activity.activity_home_viewpager_sex_next.setVisibility(View.GONE);
                if (handler != null) {
                    // Clears any countdown and any earlier timeout, so only the new 5-second
                    // timeout can end the splash.
                    handler.removeMessages(0);
                    handler.removeMessages(3);
                    handler.sendEmptyMessageDelayed(3, 5000);//广告可能不回调，超时后直接跳转
                }

                BaseSdkAdUtils adSdkAd = null;
                if (startPage.skip_type == 5) {
                    adSdkAd = new CsjSdkAd(activity, startPage.ad_android_key, activity.adSplashLayout, adResultListener);
                }
                if (adSdkAd != null) {
                    adSdkAd.loadSplashAd();
                    return true;
                }
            }
        } else {
            loadImgAd();
            return true;
        }
        return false;
    }


    public static void initAdSdk(BWNApplication application) {

    }

    /*
     * 设置启动页数据及跳过文字
     * */
    public void setStartPage(PublicIntent mPublicIntent) {
        ShareUitls.putBoolean(activity, "USE_AD_HOME", true);
        startPage = mPublicIntent;

        skipText = LanguageUtil.getString(activity, R.string.splashactivity_skip);
    }

    private void loadImgAd() {
        // Shows "5" straight away. The first message 0, sent at once, turns time into 5 and keeps
        // the same number. Ticks then land at about 0, 1, 2, 3, 4 and 5 seconds, and the last one
        // reaches 0 and opens the main screen.
        activity.activity_home_viewpager_sex_next.setText("5" + skipText);
        if (handler != null) handler.sendEmptyMessage(0);

    }

    /*
     * 点击
     * */
    public void onClick() {
        // Taps do nothing when there is no start page, when skip_type is 0 or less, or when
        // content is empty. Taps on the skip_type 5 ad splash are ignored here as well.
        if (startPage == null || startPage.skip_type <= 0 || TextUtils.isEmpty(startPage.content)) {

        } else if (startPage.skip_type == 5) {

        } else if (!activity.HOME_AD) {
            // If push data is already queued, a launch has already happened, so repeated taps
            // return without opening MainActivity a second time.
            if(PushBeanManager.getInstance().getPushManager()!=null) {
                return;
            }
            activity.activity_splash_im.setEnabled(false);
            // The tapped target is stored as push data and handed to MainActivity, which is
            // started with isDefaultOpen; the splash activity itself is not finished on this path.
            PushBeanManager.getInstance().setPushManager(startPage.title,startPage.content,String.valueOf(startPage.skip_type));
            Intent intent = new Intent();
            intent.setClass(activity, MainActivity.class);
            intent.putExtra("isDefaultOpen", true);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.activity_alpha_open, R.anim.activity_stay);
            activity.isJump = true;
        } else {
            Intent intent = PublicIntent.intentTo(activity, startPage.skip_type, startPage.content, startPage.title);

            if (intent != null) {
                activity.activity_splash_im.setEnabled(false);
                activity.startActivity(intent);
            }
            // The splash is closed even when intentTo returns null, so a tap on an unknown target
            // still leaves the splash.
            activity.finish();
        }

    }

    @SuppressLint("WrongConstant")
    public void requestReadPhoneState(UpdateApp.UpdateAppInterface updateAppInterface) {
        // Goes straight to the next startup step with an empty string and a null argument.
        updateAppInterface.Next("", null);
    }

    /*
     * 显示允许弹框
     * */
    public void showAccessDialog(final UpdateApp.UpdateAppInterface updateAppInterface) {
        // The flag defaults to true, so the dialogs appear on first launch. It is cleared only
        // when the user accepts the first dialog.
        if (ShareUitls.getBoolean(activity, "IsShowAccessPermission", true)) {
            // Posting to the layout defers showing the dialog until the view's message queue runs
            // it.
            adSplashLayout.post(() -> {
                AuthorityDialogFragment mAuthorityDialogFragment = new AuthorityDialogFragment(activity, new AuthorityDialogFragment.OkCommit() {
                    @Override
                    public void success() {
                        ShareUitls.putBoolean(activity, "IsShowAccessPermission", false);
                        BWNApplication.applicationContext.initSdk();

                        AccessPermission mAccessPermission = new AccessPermission(activity, new AccessPermission.AccessCommit() {
                            @Override
                            public void success() {
                                ShareUitls.putBoolean(activity, "IsShowAccessPermission", false);
                                BWNApplication.applicationContext.initSdk();
                                requestReadPhoneState(updateAppInterface);
                            }

                            @Override
                            public void refuse() {
                                // Refusing the second dialog still lets startup go on; only
                                // refusing the first dialog closes the app.
                                requestReadPhoneState(updateAppInterface);
                            }
                        });

                        mAccessPermission.show(activity.getSupportFragmentManager(), "AccessPermission");
                    }

                    @Override
                    public void refuse() {
                        activity.finish();
                        // Also drops the pending countdown and timeout messages, so none of them
                        // calls gotoMainActivity after the activity is finished.
                        SplashActivityUtils.this.finish();
                    }
                });
                mAuthorityDialogFragment.show(activity.getSupportFragmentManager(), "AuthorityDialogFragment");
            });


        } else {
            requestReadPhoneState(updateAppInterface);
        }
    }

    /*
     * 广告回调
     * */
    SdkAdLordResult adResultListener = new SdkAdLordResult() {
        @Override
        public void onError(int code, String msg) {
            // A failed ad and a rendered ad both lead to the main screen with argument 1.
            activity.gotoMainActivity(1);
        }

        @Override
        public void onRenderSuccess(View viewGroup) {
            activity.gotoMainActivity(1);
        }
    };

    public void onNewIntent(Intent intent) {

    }

    /*
     * 倒计时  要手动移除
     * */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages are skipped when no activity is set.
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    time--;
                    // The number is hidden when it reaches 0. For example, time 2 shows "2 "
                    // followed by skipText, and time 0 shows skipText alone.
                    activity.activity_home_viewpager_sex_next.setText((time == 0 ? "" : time + " ") + skipText);

                    if (time == 0) {
                        activity.gotoMainActivity(1);
                    } else {
                        // The handler is checked again because finish() may have nulled it while
                        // this message was being handled.
                        if (handler != null) {
                            handler.sendEmptyMessageDelayed(0, 1000);
                        }
                    }
                    break;
                case 3:
                    activity.gotoMainActivity(1);
                    break;
            }
        }
    };

    /*
     * 归还手动要归还的资源
     * */
    public void finish() {

        if (handler != null) {
            handler.removeMessages(0);
            handler.removeMessages(3);
            handler = null;
        }
    }

    /*
     * 获取 OpenInstall 安装或唤起参数
     * */
    private void initOpenInstall(boolean isLoadData) {
        // true asks for install parameters through a callback; false reads wake-up parameters from
        // the activity's current intent.
        if (isLoadData) {
            OpenInstall.getInstall(new AppInstallAdapter() {
                @Override
                public void onInstall(AppData appData) {
                    if (!TextUtils.isEmpty(appData.getData())) {
                        setAppData(appData);
                    }
                }
            });
        } else {
            OpenInstall.getWakeUp(activity.getIntent(), wakeUpAdapter);
        }
    }

    //页面唤起
    AppWakeUpAdapter wakeUpAdapter = new AppWakeUpAdapter() {
        @Override
        public void onWakeUp(AppData appData) {
            if (!TextUtils.isEmpty(appData.getData())) {
                setAppData(appData);
            }
        }
    };

    private void setAppData(AppData appData) {
        try {
            // Only the "invite_code" key is read. Data that is not valid JSON is caught and
            // logged, and nothing is stored.
            JSONObject jsonObject = new JSONObject(appData.getData());
            if (jsonObject.has("invite_code")) {
                String invite_code = jsonObject.getString("invite_code");
                UserUtils.setOpenInstallValue(activity, invite_code);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
