/*
 * Receives a request's raw response text on success, or a bare failure signal.
 */
package com.talnovio.ggdsreader.net;

public interface GGResultCallBack {

    /**
     * 请求成功方法回调
     *
     * @param httpResponse
     */
    void onSuccess(String httpResponse);

    void Failed();
}
