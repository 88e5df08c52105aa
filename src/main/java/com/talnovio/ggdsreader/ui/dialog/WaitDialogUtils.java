package com.talnovio.ggdsreader.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

import com.talnovio.ggdsreader.R;

/**
 * One waiting dialog (a spinner) at a time.
 */
public class WaitDialogUtils {

    private static Dialog waitDialog;

    /**
     * flag 1: the wait ends only with dismissDialog; any other flag lets the back key close it.
     */
    public static void showDialog(Activity activity, int flag) {
        dismissDialog();
        if (activity == null || activity.isFinishing()) return;
        waitDialog = new Dialog(activity, R.style.NormalDialogStyle);
        waitDialog.setContentView(new ProgressBar(activity));
        waitDialog.setCancelable(flag != 1);
        waitDialog.show();
    }

    public static void dismissDialog() {
        if (waitDialog != null) {
            waitDialog.dismiss();
            waitDialog = null;
        }
    }
}
