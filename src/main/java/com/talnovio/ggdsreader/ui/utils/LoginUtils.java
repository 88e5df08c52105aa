/*
 * Checks the stored login state and starts one-tap login when there is none. The false result lets
 * callers stop the action that needed a user.
 */
package com.talnovio.ggdsreader.ui.utils;

import android.app.Activity;

import com.talnovio.ggdsreader.utils.UserUtils;

public class LoginUtils {

    /**
     * 已登录返回 true；未登录时去登录并返回 false
     */
    public static boolean goToLogin(Activity activity) {
        if (UserUtils.isLogin(activity)) {
            return true;
        }
        new LoginTypeJudge().gotoLogin(activity);
        return false;
    }
}
