package cn.jiguang.verifysdk.api;

import android.content.Context;

/**
 * Stand-in for the JVerification one-tap sign-in SDK (not served): plain. loginAuth answers at once
 * with code 6000 and the token "onetap:" + NUMBER, which the backend replacement's
 * /user/one-tap-login accepts.
 */
public final class JVerificationInterface {

    public static final int LOGIN_SUCCESS = 6000;
    /** The phone number this device signs in with. */
    public static final String NUMBER = "13800138000";
    private static boolean initSuccess;

    private JVerificationInterface() {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context, RequestCallback<String> callback) {
        initSuccess = true;
        callback.onResult(8000, "init success");
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static boolean checkVerifyEnable(Context context) {
        return true;
    }

    public static void loginAuth(Context context, boolean autoFinish, VerifyListener listener) {
        listener.onResult(LOGIN_SUCCESS, "onetap:" + NUMBER, "CM");
    }

    public static void dismissLoginAuthActivity() {
    }
}
