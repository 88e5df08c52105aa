/*
 * Picks a colour resource by whether the app is in dark mode and resolves it through
 * ContextCompat. Each getter is one night/day pair; the background and line colours use the same
 * pair.
 */
package com.talnovio.ggdsreader.ui.utils;

import android.content.Context;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.talnovio.ggdsreader.R;
import com.talnovio.ggdsreader.utils.SystemUtil;

/**
 * Colours of the day and night themes.
 */
public class ColorsUtil {

    /**
     * Resolved on every call, so a switch of dark mode shows up on the next call.
     */
    private static int color(Context context, boolean dark, int night, int day) {
        return ContextCompat.getColor(context, dark ? night : day);
    }

    public static int getAppBackGroundColor(Context context) {
        return color(context, SystemUtil.isAppDarkMode(context), R.color.black_bg, R.color.gray_bg);
    }

    public static int getAppBgWhiteOrBlackColor(Context context) {
        return color(context, SystemUtil.isAppDarkMode(context), R.color.black_1b, R.color.white);
    }

    public static int getFontWhiteOrBlackColor(Context context) {
        return color(context, SystemUtil.isAppDarkMode(context), R.color.white, R.color.black_1b);
    }

    public static int getAppLineBgColor(Context context) {
        return color(context, SystemUtil.isAppDarkMode(context), R.color.black_bg, R.color.gray_bg);
    }

    /**
     * setColorFilter with a colour tints using SRC_ATOP, so the image keeps its shape and alpha
     * but takes the colour.
     */
    public static void setTintColor(ImageView imageView, int color) {
        imageView.setColorFilter(color);
    }
}
