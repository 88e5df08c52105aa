/*
 * OkHttp interceptor that logs each request's URL and body, times the call and logs the reply. For
 * a 200 response it reads the whole body into a string to log it, then returns a rebuilt response
 * carrying that same text, because the original body can be read only once. Non-200 responses are
 * logged with status and elapsed time and passed on untouched, and a failed call is logged and
 * rethrown.
 */
package com.talnovio.ggdsreader.net;

import android.util.Log;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.jetbrains.annotations.NotNull;

public class HttpLogger implements Interceptor {

    /**
     * Kept false, so the response log prints the placeholder text instead of the header list.
     */
    private static final boolean LOG_HEADERS = false;

    /**
     * Renders a request body as text for logging by writing it into a buffer and decoding it with
     * the content type's charset, or UTF-8 when none is declared. Returns null for no body, and
     * the exception message if writing fails.
     */
    private String requestBody(final RequestBody body) {
        if (body == null) {
            return null;
        }
        final Buffer buffer = new Buffer();
        Charset charset = StandardCharsets.UTF_8;
        try {
            body.writeTo(buffer);
            final MediaType contentType = body.contentType();
            if (contentType != null) {
                charset = contentType.charset(StandardCharsets.UTF_8);
            }
            return buffer.readString(charset);
        } catch (IOException e) {
            e.printStackTrace();
            return e.getMessage();
        }
    }

    @NotNull
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        long startNs = System.nanoTime();
        Log.i("HttpLogger", "=========================================");
        Log.i("HttpLogger", String.format("Sending request %s%n%s", request.url(), requestBody(request.body())));

        Response response;
        try {
            // REST call here.
            response = chain.proceed(request);
        } catch (Exception e) {
            Log.i("HttpLogger", String.format("No response from from %s", request.url()));
            throw e;
        }

        long endNs = System.nanoTime();

        //get message body
        String body;
        MediaType type;
        if (response.code() == 200) {
            final ResponseBody responseBody = response.body();
            type = responseBody.contentType();
            body = responseBody.string();
        } else {
            Log.i("HttpLogger",
                    String.format("Received error %d for %s in %.1fms",
                            response.code(), response.request().url(),
                            (endNs - startNs) / 1e6d));
            return response;
        }


        Log.i("HttpLogger", String.format(
                "Received response for %s in %.1fms%n%s%s",
                                          response.request().url(), (endNs - startNs) / 1e6d, LOG_HEADERS ? response
                                                                                                                   .headers() : "[Headers Ignored]",
                                          body));

        // Replaces the consumed body with the logged text, keeping the original media type so
        // downstream parsing still sees it.
        return response.newBuilder()
                .body(ResponseBody.create(type, body))
                .build();
    }
}
