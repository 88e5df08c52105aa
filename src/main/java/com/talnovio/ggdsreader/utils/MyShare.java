/*
 * ShareAPP posts the app's standard request parameters to /novel/share-novel. When the answer
 * arrives, it builds a plain-text send intent from the response's top-level title, desc and url
 * fields and opens it in a chooser. The held activity serves both as the request's context and as
 * the one that starts the chooser.
 */
package com.talnovio.ggdsreader.utils;

import android.app.Activity;
import android.content.Intent;

import com.talnovio.ggdsreader.net.HttpUtils;
import com.talnovio.ggdsreader.net.ReaderParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shares the app: the server's share text and link, through the system's share sheet.
 */
public class MyShare {

    private final Activity activity;

    public MyShare(Activity activity) {
        this.activity = activity;
    }

    public void ShareAPP() {
        ReaderParams params = new ReaderParams(activity);
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/novel/share-novel", params.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject share = new JSONObject(response);
                    Intent intent = new Intent(Intent.ACTION_SEND)
                            .setType("text/plain")
                            .putExtra(Intent.EXTRA_SUBJECT, share.getString("title"))
                            .putExtra(Intent.EXTRA_TEXT, share.getString("desc") + " " + share.getString("url"));
                    // getString throws JSONException when any of the three keys is missing, so in
                    // that case no chooser opens and only the stack trace is printed.
                    activity.startActivity(Intent.createChooser(intent, share.getString("title")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(String error) {
            }
        });
    }
}
