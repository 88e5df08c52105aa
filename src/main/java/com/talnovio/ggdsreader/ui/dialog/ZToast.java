/*
 * Shows one shared toast-style dialog at a time and dismisses it after a delay. getInstance lazily
 * creates the static instance. MakeText replaces any current ToastDialog with a new one holding
 * the icon, the message and a dismiss callback. show displays that dialog and posts message 100
 * after the given milliseconds, and the handler dismisses the dialog on that message. The expected
 * call order is getInstance, then MakeText, then show, because MakeText and show return the static
 * instance. clear drops the handler, dialog, activity and static instance.
 */
package com.talnovio.ggdsreader.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.talnovio.ggdsreader.ui.utils.MyToash;

public class ZToast {

    private Activity mActivity;
    /**
     * Delay in milliseconds before the dialog is dismissed, taken from the last MakeText call.
     */
    private long times;
    private ToastDialog toastDialog;
    private MyToash.ToastDismissListener listener;
    private static ZToast mToastInstance;

    public ZToast MakeText(Activity context, String msg, long ms, int icon, final MyToash.ToastDismissListener listener) {
        mActivity = context;
        times = ms;
        this.listener = listener;
        // Any earlier dialog is closed first, so at most one dialog is tracked and shown.
        if (toastDialog != null) {
            toastDialog.dismiss(context, toastDialog);
            toastDialog = null;
        }
        toastDialog = new ToastDialog(context).setIcon(icon)
                .setMsg(msg);

        // The callback runs on every dismissal, whether timed, from clear, or caused another way.
        toastDialog.setOnDismissListener(dialog -> {
            if (listener != null) {
                listener.onDismiss();
            }
        });
        return mToastInstance;
    }

    public static ZToast getInstance() {
        if (mToastInstance == null) {
            mToastInstance = new ZToast();
        }
        return mToastInstance;
    }

    public ZToast show() {
        // Without a prior MakeText there is no activity, so nothing is shown.
        if (mActivity == null) {
            return mToastInstance;
        }
        if (toastDialog != null) {
            // A dialog that is already visible is not shown again; only its timer is reset.
            if (!toastDialog.isShowing()) {
                toastDialog.show(mActivity, toastDialog);
            }
            // Removing the pending message restarts the full delay. With ms 2000 and show called
            // at 0 and again at 1500 ms, the dialog closes at 3500 ms.
            handler.removeMessages(100);
            handler.sendEmptyMessageDelayed(100, times);
        }
        return mToastInstance;
    }

    /**
     * Resets the singleton entirely, so the next getInstance builds a fresh ZToast.
     */
    public void clear() {
        if (handler != null) {
            handler.removeMessages(100);
            handler = null;
        }
        if (toastDialog != null) {
            toastDialog.dismiss();
            toastDialog = null;
        }
        if (mActivity != null) {
            mActivity = null;
        }
        if (mToastInstance != null) {
            mToastInstance = null;
        }

    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    if (toastDialog != null && toastDialog.isShowing()) {
                        toastDialog.dismiss(mActivity, toastDialog);
                    }
                    // The reference is dropped even when the dialog was not showing, so a later
                    // show does nothing until MakeText runs again.
                    toastDialog = null;
                    break;
            }
        }
    };
}
