/*
 * Sets up the app's process-wide services and shared state. onCreate does this only in the process
 * named after the package. There it stores the instance in the static applicationContext and calls
 * initApp. initApp clears the object database once, builds the BoxStore, registers the activity
 * lifecycle listener and calls initSdk. initSdk starts crash reporting, push, analytics and audio
 * only when the stored IsShowAccessPermission flag is false. Shared preferences hold the one-time
 * cache flag, the night-mode toggle and the push token, and the instance also keeps the current
 * activity and a main-activity startup flag for other code to read.
 */
package com.talnovio.ggdsreader.base;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.RequestCallback;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.talnovio.ggdsreader.MyObjectBox;
import com.talnovio.ggdsreader.R;
import com.talnovio.ggdsreader.constant.Constant;
import com.talnovio.ggdsreader.eventbus.UseNightModeEvent;
import com.talnovio.ggdsreader.net.OkHttp3;
import com.talnovio.ggdsreader.net.ReaderParams;
import com.talnovio.ggdsreader.net.ResultCallback;
import com.talnovio.ggdsreader.ui.utils.MyToash;
import com.talnovio.ggdsreader.utils.FileManager;
import com.talnovio.ggdsreader.utils.ShareUitls;
import com.talnovio.ggdsreader.utils.UserUtils;
import com.talnovio.ggdsreader.utils.cache.ClearCacheManager;
import com.hjq.permissions.XXPermissions;
import com.lzx.starrysky.StarrySky;
import com.mcxiaoke.packer.helper.PackerNg;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import io.objectbox.BoxStore;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class BWNApplication extends Application {

    /**
     * Set only by onCreate in the main process or by setApplicationContext, so in any other
     * process it stays null. initApp and initStarrySky read it, so it must be set before either of
     * them runs.
     */
    public static BWNApplication applicationContext;
    private BoxStore boxStore;
    private ActivityLifecycleListener activityLifecycleListener;
    private boolean IsMainActivityStartUp;
    private Resources resources;
    private FragmentActivity activity;

    /**
     * From Android P on, WebView does not let several processes share one data directory. Every
     * process whose name differs from the package name therefore gets its own process name as the
     * directory suffix.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName(this);

            if (!"com.talnovio.ggdsreader".equals(processName)) {//判断不等于默认进程名称

                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    /**
     * Notification channels need API 26, hence the version check. The vibration pattern waits 0
     * ms, vibrates 180 ms, pauses 80 ms and then vibrates 120 ms.
     */
    private void createNotificationChannel() {

        // 因为高于 API 26 才能使用 NotificationChannel，所以要进行系统版本判断
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel mChannel = new NotificationChannel("com.talnovio.ggdsreader", "mChannel", NotificationManager.IMPORTANCE_HIGH);
            mChannel.setDescription("notification");
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.GREEN);
            mChannel.enableVibration(true);
            mChannel.setVibrationPattern(new long[]{0, 180, 80, 120});
            notificationManager.createNotificationChannel(mChannel);

        }
    }

    /**
     * Finds the current process by matching its own pid against the running app processes. Returns
     * null when the context is null, the list is null or no entry matches. Callers compare the
     * result with equals on a literal, so a null result counts as not the main process.
     */
    public String getProcessName(Context context) {
        if (context == null) return null;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager.getRunningAppProcesses() == null) return null;
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }

    /**
     * The push service is initialised before it registers. On success the device id is stored
     * under PUSH_TOKEN even when empty, so a later syncDeviceID(null) can read it back, but only a
     * non-empty id is synced right away.
     */
    private void initCloudChannel(final Context applicationContext) {

        PushServiceFactory.init(this);
        createNotificationChannel();
        PushServiceFactory.getCloudPushService().register(applicationContext, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                MyToash.Log("initCloudChannel", response);
                String device_id = PushServiceFactory.getCloudPushService().getDeviceId();
                ShareUitls.putString(BWNApplication.this, "PUSH_TOKEN", device_id);
                if (!TextUtils.isEmpty(device_id)) {
                    syncDeviceID(device_id);
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                MyToash.Log("initCloudChannel", errorCode + "---" + errorMessage);
            }
        });

    }


    /**
     * Reads the static applicationContext rather than this, so it must run after onCreate has set
     * that field. Caching is switched off, but a cache directory under the SD card root's audio
     * folder is still set.
     */
    private void initStarrySky() {
        StarrySky.init(applicationContext)
                .setDebug(false)
                .connService(false)
                .setNotificationSwitch(false)
                .setOpenCache(false)
                .setCacheDestFileDir(FileManager.getSDCardRoot() + "/audio/")
                .apply();

    }


    public FragmentActivity getActivity() {
        return activity;
    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Fetches the resources once and returns the same object on every later call.
     */
    public Resources getMyResources() {
        if (resources == null) {
            resources = getResources();
        }
        return resources;
    }

    public boolean isUseNightMode() {
        return ShareUitls.getBoolean(this, "UseNightMode", false);
    }

    /**
     * Flips the stored flag, saves it and posts the new value on the default EventBus. For
     * example, a stored false becomes true, an event carrying true is posted and true is returned.
     */
    public boolean setUseNightMode() {
        boolean useNightMode = !ShareUitls.getBoolean(this, "UseNightMode", false);
        ShareUitls.putBoolean(this, "UseNightMode", useNightMode);
        EventBus.getDefault().post(new UseNightModeEvent(useNightMode));
        return useNightMode;
    }


    /**
     * The flag under key "1.0.6" makes the ObjectBox cache clear run only once per install, and
     * the clear happens before the builder opens the store. The lifecycle listener is registered
     * here, so getActivityLifecycleListener returns null until initApp has run.
     */
    public void initApp() {

        if (!ShareUitls.getBoolean(this, "1.0.6", false)) {
            ClearCacheManager.clearObjectBoxAllCache(applicationContext);
            ShareUitls.putBoolean(this, "1.0.6", true);
        }

        boxStore = MyObjectBox.builder().androidContext(applicationContext).build();

        activityLifecycleListener = new ActivityLifecycleListener();
        registerActivityLifecycleCallbacks(activityLifecycleListener);

        initSdk();
    }


    /**
     * The permission flag defaults to true, so with nothing stored none of these SDKs start. Once
     * it is false, each call starts crash reporting, push, analytics and audio, in that order.
     */
    public void initSdk() {


        if (!ShareUitls.getBoolean(this, "IsShowAccessPermission", true)) {

            XXPermissions.setDebugMode(false);
            XXPermissions.setScopedStorage(true);

            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
            initCloudChannel(this);
            initUM();
            initStarrySky();
        }
    }

    /**
     * Initialises the verification SDK, with debug logging on, only if it has not already
     * initialised successfully. The callback only logs the code and result.
     */
    public void initJiGuang() {
        boolean initSuccess = JVerificationInterface.isInitSuccess();

        if (!initSuccess) {
            JVerificationInterface.setDebugMode(true);

            JVerificationInterface.init(this, new RequestCallback<String>() {
                @Override
                public void onResult(int code, String result) {
                    MyToash.Log("initCloudChannel", (code + "  " + result));
                }
            });
        }
    }


    /**
     * onCreate runs again in every process of the app, so setup is limited to the main process
     * here. Analytics is pre-initialised with the packer channel, while the full init in initUM
     * uses the channel name from UserUtils.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        String processName = getProcessName(this);
        if ("com.talnovio.ggdsreader".equals(processName)) {
            applicationContext = this;
            initApp();
            UMConfigure.setLogEnabled(false);
            UMConfigure.preInit(this, getString(R.string.UMENG), PackerNg.getChannel(this));

        }

    }


    /**
     * The WeChat and QQ sharing keys are set only when Constant enables each platform, and both
     * platforms use the same file provider authority.
     */
    private void initUM() {


        UMConfigure.init(this, getMyResources().getString(R.string.UMENG), UserUtils.getChannelNameV2(this), UMConfigure.DEVICE_TYPE_PHONE, "");

        /**
         *  微信appsecret
         */
        if (Constant.isUseWeChat(this)) {
            PlatformConfig.setWeixin(getMyResources().getString(R.string.WEIXIN_APPID), getString(R.string.WEIXIN_SECRET));
            PlatformConfig.setWXFileProvider("com.talnovio.ggdsreader.fileprovider");
        }

        /**
         * QQ_KEY
         */
        if (Constant.isUseQQ(this)) {
            PlatformConfig.setQQZone(getMyResources().getString(R.string.QQ_APPID), getMyResources().getString(R.string.QQ_SECRET));
            PlatformConfig.setQQFileProvider("com.talnovio.ggdsreader.fileprovider");
        }
    }

    public BoxStore getBoxStore() {
        return boxStore;
    }

    public void setBoxStore(BoxStore boxStore) {
        this.boxStore = boxStore;
    }

    public static void setApplicationContext(BWNApplication applicationContext) {
        BWNApplication.applicationContext = applicationContext;
    }

    public ActivityLifecycleListener getActivityLifecycleListener() {
        return activityLifecycleListener;
    }

    private static void logAppThrowable(Thread t, Throwable e) {
        MyToash.Log("app_throwable", e.getMessage());
    }


    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();


    }

    public boolean isMainActivityStartUp() {
        return IsMainActivityStartUp;
    }

    public void setMainActivityStartUp(boolean mainActivityStartUp) {
        IsMainActivityStartUp = mainActivityStartUp;
    }

    /**
     * A null id falls back to the stored push token, and an empty id sends nothing. Otherwise the
     * id is added to the standard request parameters and posted as JSON to /user/sync-device.
     */
    public void syncDeviceID(String device_id) {
        if (device_id == null) {
            device_id = ShareUitls.getString(this, "PUSH_TOKEN", "");
        }
        if (!TextUtils.isEmpty(device_id)) {

            MyToash.Log("PUSH_TOKEN", device_id);

            ReaderParams params = new ReaderParams(getBaseContext());
            params.putExtraParams("device_id", device_id);
            String url = "/user/sync-device";
            OkHttp3.getInstance().postAsyncHttp(url, params.generateParamsJson(), new ResultCallback() {
                @Override
                public void onFailure(Request request, Exception e) {

                }

                @Override
                public void onResponse(final String json) {

                }


            });
        }
    }


}
