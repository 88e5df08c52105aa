package com.talnovio.ggdsreader.net;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * The main screen's pages' data, fetched from the server and kept per page key until clean().
 */
public class MainHttpTask {

    public interface GetHttpData {
        void getHttpData(String response);
    }

    private static MainHttpTask mainHttpTask;
    private static final Map<String, String> PATHS = new HashMap<>();

    static {
        PATHS.put("Mine", "/user/center");
    }

    private final Map<String, String> results = new HashMap<>();

    public static MainHttpTask getInstance() {
        if (mainHttpTask == null) {
            mainHttpTask = new MainHttpTask();
        }
        return mainHttpTask;
    }

    /**
     * Gives the kept data of key unless refresh is asked or none is kept; then fetches it, keeps
     * it and gives it. A failed request gives nothing.
     */
    public void getResultString(Activity activity, boolean refresh, final String key, final GetHttpData getHttpData) {
        String result = results.get(key);
        if (!refresh && result != null) {
            getHttpData.getHttpData(result);
            return;
        }
        ReaderParams params = new ReaderParams(activity);
        HttpUtils.getInstance().sendRequestRequestParams(activity, PATHS.get(key), params.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                results.put(key, response);
                getHttpData.getHttpData(response);
            }

            @Override
            public void onErrorResponse(String error) {
            }
        });
    }

    public void clean() {
        results.clear();
    }
}
