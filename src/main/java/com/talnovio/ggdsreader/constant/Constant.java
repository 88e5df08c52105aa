package com.talnovio.ggdsreader.constant;

import android.app.Activity;
import android.content.Context;

import com.gyf.immersionbar.ImmersionBar;
import com.talnovio.ggdsreader.R;
import com.talnovio.ggdsreader.base.BWNApplication;
import com.talnovio.ggdsreader.utils.ShareUitls;

import java.util.Arrays;
import java.util.List;

/**
 * App-wide settings: the server address and the feature switches (resources), and a few values
 * shared at run time.
 */
public class Constant {

    /**
     * Whether the signed-in user is a VIP; set from each user centre response.
     */
    public static boolean USER_IS_VIP;

    /**
     * Status bar (notch) height in pixels, known once GETNotchHeight has run.
     */
    public static int NotchHeight;

    public static String getBaseUrl() {
        return BWNApplication.applicationContext.getString(R.string.base_url);
    }

    private static boolean isUse(int id) {
        return BWNApplication.applicationContext.getResources().getBoolean(id);
    }

    /**
     * The welfare tab and its tasks.
     */
    public static boolean USE_QIMAO() {
        return isUse(R.bool.use_qimao);
    }

    public static boolean USE_WithDraw() {
        return isUse(R.bool.use_withdraw);
    }

    public static boolean USE_VIP() {
        return isUse(R.bool.use_vip);
    }

    public static boolean USE_Recharge() {
        return isUse(R.bool.use_recharge);
    }

    public static boolean isUseQQ(Context context) {
        return context.getResources().getBoolean(R.bool.use_qq);
    }

    public static boolean isUseWeChat(Context context) {
        return context.getResources().getBoolean(R.bool.use_wechat);
    }

    /**
     * The currency name the user centre last sent ("currencyUnit"), else the default.
     */
    public static String getCurrencyUnit(Context context) {
        return ShareUitls.getString(context, "currencyUnit", context.getString(R.string.currency_unit));
    }

    public static List<String> getProductTypeList(Context context) {
        return Arrays.asList(context.getResources().getStringArray(R.array.product_type_list));
    }

    public static int GETNotchHeight(Activity activity) {
        NotchHeight = ImmersionBar.getStatusBarHeight(activity);
        return NotchHeight;
    }
}
