package com.talnovio.ggdsreader.utils;

import android.content.Context;
import android.text.TextUtils;

import com.mcxiaoke.packer.helper.PackerNg;

/**
 * The signed-in user's uid and token, kept in ShareUitls. A guest has uid "0" and no token.
 */
public class UserUtils {

    public static String getUID(Context context) {
        String uid = ShareUitls.getString(context, "uid", "");
        return TextUtils.isEmpty(uid) ? "0" : uid;
    }

    public static void putUID(Context context, String uid) {
        ShareUitls.putString(context, "uid", uid);
    }

    public static String getToken(Context context) {
        return ShareUitls.getString(context, "token", "");
    }

    public static void putToken(Context context, String token) {
        ShareUitls.putString(context, "token", token);
    }

    public static boolean isLogin(Context context) {
        return !TextUtils.isEmpty(getToken(context));
    }

    public static String getChannelNameV2(Context context) {
        return PackerNg.getChannel(context);
    }

    /**
     * The invite code the install was attributed to.
     */
    public static void setOpenInstallValue(Context context, String inviteCode) {
        ShareUitls.putString(context, "invite_code", inviteCode);
    }
}
