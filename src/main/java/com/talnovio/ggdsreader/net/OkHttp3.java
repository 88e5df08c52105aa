/*
 * Wraps one OkHttpClient, built on first use with 15-second connect and read timeouts. The POST
 * methods join a base address and a path and send a JSON body; the GET method takes a complete
 * url. Both go through enqueue, which passes the body text or a failure to ResultCallback.
 */
package com.talnovio.ggdsreader.net;

import com.talnovio.ggdsreader.constant.Constant;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The app's one OkHttpClient: every call is logged by HttpLogger and resolved by Ipv6DNS.
 * Answers reach the ResultCallback on OkHttp's thread; an HTTP code other than 2xx is a failure.
 */
public class OkHttp3 {

    /**
     * Content type of every POST body; RequestBody.create encodes the string as UTF-8 under this
     * type.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static OkHttp3 okHttp3;
    private final OkHttpClient client;

    private OkHttp3() {
        client = new OkHttpClient.Builder()
                .addInterceptor(new HttpLogger())
                .dns(new Ipv6DNS())
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
    }

    /**
     * The client is built on the first call, under the class lock, so callers that arrive together
     * at first use still share one client.
     */
    public static OkHttp3 getInstance() {
        if (okHttp3 == null) {
            synchronized (OkHttp3.class) {
                if (okHttp3 == null) {
                    okHttp3 = new OkHttp3();
                }
            }
        }
        return okHttp3;
    }

    public OkHttpClient getClient() {
        return client;
    }

    /**
     * POSTs json to the server's url (the base url from Constant).
     */
    public void postAsyncHttp(String url, String json, ResultCallback callback) {
        postAsyncHttp(Constant.getBaseUrl(), url, json, callback);
    }

    /**
     * base + url is plain string concatenation, with no slash added or removed. A base ending in a
     * slash joined to a url starting with one gives a double slash.
     */
    public void postAsyncHttp(String base, String url, String json, ResultCallback callback) {
        Request request = new Request.Builder()
                .url(base + url)
                .post(RequestBody.create(JSON, json))
                .build();
        enqueue(request, callback);
    }

    /**
     * url must be complete, because the base url is not put in front of it here.
     */
    public void getAsyncHttp(String url, ResultCallback callback) {
        enqueue(new Request.Builder().url(url).get().build(), callback);
    }

    private void enqueue(final Request request, final ResultCallback callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(request, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // try-with-resources closes the body on both branches, which releases the
                // connection. The body can be read only once.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        // The body of an error response is dropped and only the status is passed
                        // on. For example, a 404 reaches the callback as IOException "HTTP 404".
                        callback.onFailure(request, new IOException("HTTP " + response.code()));
                    } else {
                        // body.string() reads the whole body into memory on OkHttp's thread. If
                        // that read throws, the exception leaves onResponse and neither
                        // ResultCallback method is called from here.
                        callback.onResponse(body.string());
                    }
                }
            }
        });
    }
}
