/*
 * Builds a GET request: each params entry is added to the url as an encoded query parameter, and
 * each headers entry is set on the request. The call is enqueued on the client shared through
 * OkHttp3. Every result is moved to the main thread through a Handler on the main looper, so
 * NetCallback methods run where views may be touched.
 */
package com.talnovio.ggdsreader.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * GET requests through OkHttp3's client; NetCallback is answered on the main thread with the HTTP
 * code and the whole body (a network failure gives code -1 and the error's message).
 */
public class Okhttp3Utils {

    private static Okhttp3Utils okhttp3Utils;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * All three methods have empty defaults, so a caller overrides only the ones it needs; doGet
     * itself never calls loadImage.
     */
    public interface NetCallback {
        default void onSuccess(int code, String content) {
        }

        default void onFailure(int code, String msg) {
        }

        default void loadImage(Bitmap bitmap) {
        }
    }

    /**
     * The single instance is created lazily under the class lock.
     */
    public static synchronized Okhttp3Utils getInstance(Context context) {
        if (okhttp3Utils == null) {
            okhttp3Utils = new Okhttp3Utils();
        }
        return okhttp3Utils;
    }

    public void doGet(String url, Map<String, String> params, Map<String, String> headers, final NetCallback callback) {
        // HttpUrl.get throws IllegalArgumentException for a malformed url. That happens on the
        // caller's thread, before any request is sent.
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        // params and headers must not be null; an empty map adds nothing.
        for (Map.Entry<String, String> param : params.entrySet()) {
            urlBuilder.addQueryParameter(param.getKey(), param.getValue());
        }
        Request.Builder builder = new Request.Builder().url(urlBuilder.build()).get();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            // header() replaces any earlier value under the same name.
            builder.header(header.getKey(), header.getValue());
        }
        OkHttp3.getInstance().getClient().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(-1, e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The code and the success flag are captured as final locals before the body is
                // consumed, so the posted runnable can use them.
                final int code = response.code();
                final boolean success = response.isSuccessful();
                final String content;
                // The body is read in full and closed here on OkHttp's thread, so the runnable
                // carries only the string.
                try (ResponseBody body = response.body()) {
                    content = body.string();
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            callback.onSuccess(code, content);
                        } else {
                            // A non-2xx answer comes here with its real code and the body text,
                            // for example 500 and the server's error page, whereas a network
                            // failure gives -1.
                            callback.onFailure(code, content);
                        }
                    }
                });
            }
        });
    }
}
