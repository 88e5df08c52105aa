package com.talnovio.ggdsreader.ui.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.talnovio.ggdsreader.R;
import com.talnovio.ggdsreader.ui.dialog.ZToast;

/**
 * Toasts shown as ZToast dialogs (success or error icon), logging, and delayed UI tasks. Toasts may be
 * asked for from any thread: they are shown on the main thread.
 */
public class MyToash {

    private static final long TOAST_TIME = 2000;

    public interface DelayedHandle {
        void handle();
    }

    public interface ToastDismissListener {
        void onDismiss();
    }

    public static void Log(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }

    /**
     * Runs handle on the main thread after the given milliseconds.
     */
    public static void setDelayedHandle(int delayMillis, final DelayedHandle delayedHandle) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                delayedHandle.handle();
            }
        }, delayMillis);
    }

    public static void ToashSuccess(Activity activity, String msg) {
        show(activity, msg, R.mipmap.tips_success);
    }

    public static void ToashSuccess(Activity activity, int msgId) {
        if (activity != null) show(activity, activity.getString(msgId), R.mipmap.tips_success);
    }

    public static void ToashError(Activity activity, String msg) {
        show(activity, msg, R.mipmap.tips_error);
    }

    public static void ToashError(Activity activity, int msgId) {
        if (activity != null) show(activity, activity.getString(msgId), R.mipmap.tips_error);
    }

    private static void show(final Activity activity, final String msg, final int icon) {
        if (activity == null) return;
        Runnable show = new Runnable() {
            @Override
            public void run() {
                ZToast.getInstance().MakeText(activity, msg, TOAST_TIME, icon, null).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
