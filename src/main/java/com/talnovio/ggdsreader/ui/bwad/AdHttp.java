package com.talnovio.ggdsreader.ui.bwad;

import android.app.Activity;

import com.talnovio.ggdsreader.net.HttpUtils;
import com.talnovio.ggdsreader.net.ReaderParams;

/**
 * Reports a watched reward video to the server.
 */
public class AdHttp {

    public interface AdvertVideoCallback {
        void onResult(String result);
    }

    /**
     * The server's data reaches the callback only on success; errors are ignored.
     */
    public static void advertVideoCallback(Activity activity, String position, AdvertVideoCallback callback) {
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("position", position);
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/advert/video-reward", params.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                callback.onResult(response);
            }

            @Override
            public void onErrorResponse(String error) {

            }
        });
    }
}
