/*
 * One shared instance serves every caller. getInstance overwrites its context on each call, so
 * getScreenWidth reads the metrics of the context passed last, while copy uses the activity it is
 * given.
 */
package com.talnovio.ggdsreader.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.talnovio.ggdsreader.R;
import com.talnovio.ggdsreader.ui.utils.MyToash;

public class ScreenSizeUtils {

    private static final ScreenSizeUtils instance = new ScreenSizeUtils();
    private Context context;

    public static ScreenSizeUtils getInstance(Context context) {
        // Storing the application context keeps the static instance from holding on to an
        // activity.
        instance.context = context.getApplicationContext();
        return instance;
    }

    public int getScreenWidth() {
        // The width is in pixels for the current configuration, so it changes when the screen
        // rotates.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Puts text on the clipboard; with showToast the user is told it was copied.
     */
    public void copy(Activity activity, String text, boolean showToast) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip's label is null, and the copied text replaces whatever the clipboard held
        // before.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        if (showToast) {
            MyToash.ToashSuccess(activity, LanguageUtil.getString(activity, R.string.AboutActivity_yetcopy));
        }
    }
}
