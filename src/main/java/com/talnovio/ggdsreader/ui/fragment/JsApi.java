/*
 * Exposes native operations to a web page, with each method that is annotated as a
 * JavascriptInterface being callable from script. Synchronous methods return a string directly,
 * while asynchronous ones reply through a CompletionHandler. They act on the hosting Activity
 * given at construction, by finishing it, starting another web activity, or reading user data
 * through UserUtils.
 */
package com.talnovio.ggdsreader.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.talnovio.ggdsreader.model.UserInfoJs;
import com.talnovio.ggdsreader.ui.activity.DWebViewActivityUp;
import com.talnovio.ggdsreader.utils.UserUtils;
import com.talnovio.ggdsreader.utils.dsbridge.CompletionHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class JsApi {
    private Activity mActivity;
    private Context mContext;

    /**
     * The same Activity fills both fields, so mContext is only a Context-typed view of it.
     */
    public JsApi(Activity act) {
        mContext = act;
        mActivity = act;
    }

    @JavascriptInterface
    public String NativeBackToUserPage(Object msg) {
        mActivity.finish();
        return msg + "［syn call］";
    }

    @JavascriptInterface
    public void NativeGetDeviceInfo(Object msg, CompletionHandler<String> handler) {
        // Only the os field is set, so the JSON sent back carries just that value beyond Gson's
        // handling of unset fields.
        UserInfoJs userInfoJs = new UserInfoJs();
        userInfoJs.setOs("Android");
        Gson gson = new Gson();
        handler.complete(gson.toJson(userInfoJs));
    }

    @JavascriptInterface
    public void NativeGetUserProfile(Object msg, CompletionHandler<String> handler) {
        UserInfoJs userInfoJs = new UserInfoJs();
        // The uid and channel come from UserUtils for the current context and are serialized
        // together as one JSON string.
        userInfoJs.setUid(UserUtils.getUID(mContext));
        userInfoJs.setChannel(UserUtils.getChannelNameV2(mContext));
        Gson gson = new Gson();
        handler.complete(gson.toJson(userInfoJs));
    }

    @JavascriptInterface
    public void NativeOpenUrl(Object msg, CompletionHandler<String> handler) {
        try {
            JSONObject object = new JSONObject(msg.toString());
            Intent intent = new Intent();
            intent.putExtra("url",object.getString("url"));
            intent.putExtra("title",object.getString("title"));
            intent.setClass(mActivity,DWebViewActivityUp.class);
            mActivity.startActivity(intent);
            handler.complete("true");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void callProgress(Object args, final CompletionHandler<Integer> handler) {
        // Runs for 11 seconds with a 1 second interval. The counter starts at 10 and each tick
        // reports it as progress before decrementing, giving 10, 9, 8 and so on. The final
        // completion sends 0.
        CountDownTimer cdt = new CountDownTimer(11000, 1000) {
            int i = 10;

            @Override
            public void onTick(long millisUntilFinished) {
                handler.setProgressData(i--);
            }

            @Override
            public void onFinish() {
                handler.complete(0);
            }
        };
        cdt.start();
    }

    @JavascriptInterface
    public  void testNoArgAsyn(Object arg , CompletionHandler<String> handler){
        handler.complete("testNoArgAsyn   called [ asyn call]");
    }


    @JavascriptInterface
    public void NativeBackToUserPage(Object msg, CompletionHandler<String> handler) {
        mActivity.finish();
        handler.complete("NativeBackToUserPage");

    }

    @JavascriptInterface
    public String testNoArgSyn(Object arg) throws JSONException {
         return "testNoArgSyn called [ syn call]";
    }
}
