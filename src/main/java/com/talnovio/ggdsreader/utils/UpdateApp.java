package com.talnovio.ggdsreader.utils;

import android.app.Activity;

import com.talnovio.ggdsreader.model.AppUpdate;
import com.talnovio.ggdsreader.net.HttpUtils;
import com.talnovio.ggdsreader.net.ReaderParams;

/**
 * Fetches the start-up settings and stores them as "Update" for the main page.
 */
public class UpdateApp {

    public interface UpdateAppInterface {
        /**
         * appUpdate is null when the settings could not be had.
         */
        void Next(String str, AppUpdate appUpdate);
    }

    private final Activity activity;

    public UpdateApp(Activity activity) {
        this.activity = activity;
    }

    /**
     * Every outcome reaches Next, so the start goes on even when the server can't be reached.
     */
    public void getRequestData(final UpdateAppInterface updateAppInterface) {
        ReaderParams params = new ReaderParams(activity);
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/service/start-settings", params.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                ShareUitls.putString(activity, "Update", response);
                updateAppInterface.Next(response, HttpUtils.getGson().fromJson(response, AppUpdate.class));
            }

            @Override
            public void onErrorResponse(String error) {
                updateAppInterface.Next(error, null);
            }
        });
    }
}
