package com.talnovio.ggdsreader.net;

import okhttp3.Request;

/**
 * Answer of an OkHttp3 call, on OkHttp's thread. The body always arrives as text.
 */
public interface ResultCallback<T> {

    void onFailure(Request request, Exception e);

    void onResponse(String response);
}
