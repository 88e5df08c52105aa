package cn.jiguang.verifysdk.api;

/**
 * Stand-in for the JVerification SDK's RequestCallback (one-tap sign-in SDK, not served).
 */
public interface RequestCallback<T> {

    void onResult(int code, T result);
}
