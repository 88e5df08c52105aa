/*
 * Static helpers that style the status bar and navigation bar through ImmersionBar. Each call
 * builds a new ImmersionBar configuration for the given activity and applies it with init().
 * Several helpers flip the requested dark-font flag when SystemUtil reports that the app is in
 * dark mode. The two setStatusTextColor overloads differ by more than parameter order: the
 * (boolean, Activity) form changes only the font colour, while the (Activity, boolean) form also
 * makes the bar transparent and colours it with the app background.
 */
package com.talnovio.ggdsreader.ui.utils;

import android.app.Activity;

import com.talnovio.ggdsreader.R;
import com.talnovio.ggdsreader.utils.SystemUtil;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

public class StatusBarUtil {
    /**
     * 设置状态栏颜色 参数为颜色
     */
    public static void setColorStatus(Activity activity, int color) {
        // fitsSystemWindows(true) keeps content below the bar, and light text is always used
        // whatever the colour.
        ImmersionBar.with(activity).fitsSystemWindows(true).statusBarDarkFont(false).statusBarColor(color).init();
    }


    /**
     * 设置状态栏全屏
     *
     * @param sdk 为 0 时不隐藏状态栏，否则隐藏
     */
    public static void setFullScreen(Activity activity, int sdk) {
        if (sdk == 0) {

            ImmersionBar.with(activity).init();
        } else {
            ImmersionBar.with(activity).hideBar(BarHide.FLAG_HIDE_BAR).init();
        }

    }

    /**
     * 设置黑色状态栏
     */

    public static void setBlackStatus(Activity activity) {
        ImmersionBar.with(activity).statusBarDarkFont(true)
                .init();

    }

    /**
     * 设置白色状态栏
     */
    public static void setWhiteStatus(Activity activity) {

        ImmersionBar.with(activity).statusBarDarkFont(false)
                .init();
    }


    /**
     * 设置状态栏文字颜色，深色模式下相反
     */
    public static void setStatusTextColor(boolean dark, Activity activity) {
        if (activity != null) {
            // In dark mode the request is inverted. For example, dark=true becomes false, which
            // gives light text on a dark background.
            if (SystemUtil.isAppDarkMode(activity)) {
                dark = !dark;
            }

            ImmersionBar.with(activity)
                    .statusBarDarkFont(dark)
                    .init();
        }
    }

    /**
     * 设置状态栏透明
     */
    public static void setStatusStoreColor(Activity activity, boolean isDart) {

        if (SystemUtil.isAppDarkMode(activity)) {
            isDart = !isDart;
        }

        // The bar is made transparent and its colour is set to the transparent resource, so the
        // content behind it shows through.
        ImmersionBar.with(activity)
                .transparentStatusBar()
                .statusBarDarkFont(isDart)
                .statusBarColor(R.color.transparent)
                .init();
    }

    /**
     * 为状态栏着色
     */
    public static void setFitsSystemWindows(Activity activity, boolean darkFont) {
        ImmersionBar.with(activity)
                .fitsSystemWindows(true)
                .statusBarDarkFont(darkFont)
                .statusBarColor(darkFont?R.color.white:R.color.black_1b)
                .init();

    }

    /**
     * 设置 浅模式的状态栏颜色 深模式的 时候相反
     */
    public static void setStatusTextColor(Activity activity, boolean dark) {
        if (activity != null) {
            if (SystemUtil.isAppDarkMode(activity)) {
                dark = !dark;
            }
            // Unlike the (boolean, Activity) overload, this one also colours the bar with the
            // white or black app background from ColorsUtil.
            ImmersionBar.with(activity)
                    .transparentStatusBar()
                    .statusBarDarkFont(dark)
                    .statusBarColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity))
                    .init();

        }
    }

    /**
     * 根据模式来 修改 状态栏颜色
     */
    public static void setStatusWithTheme(Activity activity) {
        // Dark mode gets light text (setWhiteStatus) and light mode gets dark text
        // (setBlackStatus).
        if (SystemUtil.isAppDarkMode(activity)) {
            setWhiteStatus(activity);
        } else {
            setBlackStatus(activity);
        }
    }

    /**
     * 系统底部导航栏背景色修改
     *
     * @param lightColor 是否使用深色导航栏（图标用浅色）
     */
    public static void setNavigationBar(Activity activity, boolean lightColor) {

        // true gives light icons on black_bg; false gives dark icons on gray_bg.
        ImmersionBar.with(activity)
                .navigationBarDarkIcon(!lightColor)
                .navigationBarColor(lightColor ? R.color.black_bg : R.color.gray_bg)
                .init();

    }

}
