package com.alibaba.sdk.android.push;

/**
 * Stand-in for the Alibaba push SDK's CommonCallback (push SDK, not served).
 */
public interface CommonCallback {

    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
