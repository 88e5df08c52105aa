package cn.jiguang.verifysdk.api;

/**
 * Stand-in for the JVerification SDK's VerifyListener (one-tap sign-in SDK, not served): code 6000
 * carries the login token in content.
 */
public interface VerifyListener {

    void onResult(int code, String content, String operator);
}
