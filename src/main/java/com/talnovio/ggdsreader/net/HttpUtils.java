/*
 * Central entry point for the app's JSON API calls, kept as a lazily created singleton with a
 * shared Gson instance. Request methods check the activity and network, post or get through the
 * OkHttp3 or Okhttp3Utils helpers, and route each reply through handleData. That step parses the
 * code/msg/data envelope and, by code, picks a listener callback, a toast or a screen change. The
 * flagString field is written by each sendRequestRequestParams call and read later when that reply
 * is handled, so with overlapping requests it holds whichever value was set last. onCancel drops
 * both cached objects so the next access builds fresh ones.
 */
package com.talnovio.ggdsreader.net;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.talnovio.ggdsreader.R;
import com.talnovio.ggdsreader.constant.Constant;
import com.talnovio.ggdsreader.ui.activity.RechargeActivity;
import com.talnovio.ggdsreader.ui.activity.SettingActivity;
import com.talnovio.ggdsreader.ui.utils.MyToash;
import com.talnovio.ggdsreader.utils.InternetUtils;
import com.talnovio.ggdsreader.utils.LanguageUtil;

import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;


public class HttpUtils {

    public static String reqImgOss = "http://img-oss.example/";


    @Deprecated
    public static final String JAP = "http://japi.example:80";
    @Deprecated
    public static final String OPEN = "http://open.example";


    /**
     * Set by the six-argument sendRequestRequestParams and read only for code 802, where the value
     * "oneBuy" makes a balance shortage open the recharge screen.
     */
    private String flagString;


    /**
     * Callback for sendRequestRequestParams replies. onResponse gets the envelope's data text;
     * onErrorResponse gets a code, a message or a marker such as "no_net", depending on the case.
     */
    public interface ResponseListener {
        void onResponse(String response);

        void onErrorResponse(String error);
    }

    /**
     * Callback for httpPost: receives the envelope's code, msg and data unfiltered, or the
     * exception from a failed call or an unparsable reply.
     */
    public interface HttpCallback {
        void onResponse(int code, String msg, String data);

        void onError(Exception e);
    }

    @SuppressLint("StaticFieldLeak")
    private static HttpUtils httpUtils;
    private static Gson gson;

    /**
     * Builds the shared Gson on first use. JSON keys map to snake_case versions of field names
     * (userName ↔ user_name), and final, transient and static fields are skipped.
     */
    public static Gson getGson() {
        if (HttpUtils.gson == null) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
            gsonBuilder.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC);
            gson = gsonBuilder.create();
        }
        return gson;
    }

    /**
     * Double-checked creation under the class lock, so concurrent first callers share one
     * instance.
     */
    public static HttpUtils getInstance() {
        if (httpUtils == null) {
            synchronized (HttpUtils.class) {
                if (httpUtils == null) {
                    httpUtils = new HttpUtils();
                }
            }
        }

        return httpUtils;
    }

    /**
     * Clears both cached objects. Callers still holding the old HttpUtils keep using it, while
     * getInstance and getGson create new ones.
     */
    public void onCancel() {
        HttpUtils.gson = null;
        HttpUtils.httpUtils = null;
    }

    /**
     * Parses the {code, msg, data} envelope and dispatches it. A missing code, msg or data throws,
     * which lands in the outer catch and reports the exception text on the UI thread.
     */
    private void handJsonData(boolean subThread, String response, final ResponseListener listener, final Activity activity) {
        try {
            Log.i("Goku", "handJsonData result = " + response);
            final JSONObject jsonObject = new JSONObject(response);
            final int code = jsonObject.getInt("code");
            final String msg = jsonObject.getString("msg");
            String rawData = jsonObject.getString("data");

            final String data;
            // Empty object or array data is flattened to "", so listeners can test emptiness with
            // one string check; for example, data {} yields "".
            if (!TextUtils.isEmpty(rawData) && (rawData.equals("{}") || rawData.equals("[]"))) {
                data = "";
            } else {
                data = rawData;
            }

            if (code == 0) {
                // Only code 0 can run on the caller's thread; every non-zero code and every parse
                // error is dispatched on the UI thread through the activity.
                if (subThread) {
                    // 子线程中直接回调
                    listener.onResponse(data);
                } else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResponse(data);
                        }
                    });
                }
            } else {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Each case decides whether the listener hears the code, the message
                            // or the data. For example, code 205 gives onErrorResponse("205") plus
                            // an error toast, while 301 passes msg with no toast.
                            switch (code) {
                                case 205:
                                case 311:
                                    listener.onErrorResponse("" + code);
                                    MyToash.ToashError(activity, msg);
                                    break;
                                case 301:
                                    listener.onErrorResponse(msg);
                                    break;
                                // Code 315 is treated as a success that also shows msg as a
                                // success toast.
                                case 315:
                                    MyToash.ToashSuccess(activity, msg);
                                    listener.onResponse(data);
                                    break;
                                case 602:
                                case 701:
                                case 704:
                                    listener.onErrorResponse("" + code);
                                    break;
                                // Code and data are joined with no separator; for example, 304
                                // with data abc gives "304abc".
                                case 304:
                                case 902:
                                    listener.onErrorResponse(code + data);
                                    break;
                                // Code 318 reports success with a top-level field named "318". If
                                // that field is absent, the JSONException below turns the reply
                                // into onErrorResponse.
                                case 318:
                                    MyToash.ToashError(activity, msg);
                                    listener.onResponse(jsonObject.getString("318"));
                                    break;
                                // Code 302 closes the one-tap login page, shows msg, reports "302"
                                // and then logs the user out through SettingActivity.
                                case 302:
                                    JVerificationInterface.dismissLoginAuthActivity();  // 关闭授权页
                                    MyToash.ToashError(activity, msg);
                                    listener.onErrorResponse("" + code);
                                    SettingActivity.exitUser(activity);
                                    break;
                                // Code 401 is swallowed: no toast and no listener call, so a
                                // caller waiting on a reply hears nothing.
                                case 401:
                                    break;
                                // Any code not listed shows msg as an error toast and passes the
                                // code as text.
                                default:
                                    MyToash.ToashError(activity, msg);
                                    listener.onErrorResponse("" + code);
                                    break;
                                case 0:
                                    listener.onResponse(data);
                                    break;
                                case 1302:
                                    listener.onErrorResponse("" + code);

                                    break;

                                // Balance shortage: the recharge screen opens only when the latest
                                // request was flagged "oneBuy" and recharging is enabled, and the
                                // listener gets "802" either way.
                                case 802:      // 余额不足
                                    if (flagString != null && flagString.equals("oneBuy")) {
                                        if (Constant.USE_Recharge()) {
                                            activity.startActivity(new Intent(activity, RechargeActivity.class)
                                                    .putExtra("RechargeTitle", Constant.getCurrencyUnit(activity) + LanguageUtil.getString(activity, R.string.MineNewFragment_chongzhi))
                                                    .putExtra("RechargeRightTitle", LanguageUtil.getString(activity, R.string.BaoyueActivity_chongzhijilu))
                                                    .putExtra("RechargeType", "gold"));
                                        }
                                    }
                                    listener.onErrorResponse(802 + "");

                                    break;
                            }
                        } catch (JSONException e) {
                            listener.onErrorResponse(e.toString());
                        }
                    }
                });

            }
        } catch (final JSONException e) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.onErrorResponse(e.toString());
                }
            });


        }
    }

    /**
     * Drops the reply with no callback at all when the activity is gone or closing, so listeners
     * cannot count on being called.
     */
    public void handleData(final boolean subThread, final Activity activity, final String response, final ResponseListener responseListener) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
        handJsonData(subThread, response, responseListener, activity);
    }

    /**
     * post异步请求
     *
     * @param base         请求域名
     * @param url          请求路径
     * @param request      请求json
     * @param httpCallback 回调HttpCallback
     */
    public void httpPost(String base, String url, String request, final HttpCallback httpCallback) {

        // Lower-level post where the envelope is split but not interpreted, so non-zero codes also
        // arrive in onResponse. Code is required, while a missing msg becomes "Unknown http
        // exception" and a missing data becomes "".
        OkHttp3.getInstance().postAsyncHttp(base, url, request, new ResultCallback<String>() {
            @Override
            public void onFailure(Request request, Exception e) {
                if (httpCallback != null) {
                    httpCallback.onError(e);
                }
            }

            @Override
            public void onResponse(String response) {
                if (httpCallback != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int code = jsonObject.getInt("code");
                        String msg = jsonObject.optString("msg", "Unknown http exception");
                        String data = jsonObject.optString("data");

                        httpCallback.onResponse(code, msg, data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        httpCallback.onError(e);
                    }
                }
            }
        });
    }

    /**
     * 下载文本内容
     *
     * @param url
     * @param listener
     */
    public void downloadText(String url, final OnDownloadListenerText listener) {
        // Only non-empty text reaches the listener; an empty body or a failed download produces no
        // callback.
        OkHttp3.getInstance().getAsyncHttp(url, new ResultCallback<String>() {
            @Override
            public void onResponse(String response) {
                if (!TextUtils.isEmpty(response)) {
                    listener.onDownloadSuccess(response);
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {

            }
        });

    }

    /**
     * GET to base and url joined as plain strings, with no query parameters or extra headers.
     */
    public void sendRequestGGReaderGet(Activity context, String base, String url, Okhttp3Utils.NetCallback callback) {
        Map<String, String> params = new HashMap<>();
        Map<String, String> headers = new HashMap<>();

        Okhttp3Utils.getInstance(context).doGet(base + url, params, headers, callback);
    }

    public void sendRequestGGReaderPost(String base, String url, String request, ResultCallback<String> callback) {
        OkHttp3.getInstance().postAsyncHttp(base, url, request, callback);
    }

    /**
     * Same GET as above, but sends the given uid as a request header.
     */
    public void sendRequestReaderGet(Activity context, String base, String url, String uid, Okhttp3Utils.NetCallback callback) {
        Map<String, String> params = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        headers.put("uid", uid);

        Okhttp3Utils.getInstance(context).doGet(base + url, params, headers, callback);
    }

    /**
     * Uses an empty flag, which never matches "oneBuy", against the default base URL.
     */
    public void sendRequestRequestParams(final Activity activity, final String url, final String request, final ResponseListener responseListener) {
        sendRequestRequestParams(activity, url, request, "", responseListener);
    }

    /**
     * Variant whose code-0 reply goes to onResponse on whatever thread delivers the OkHttp result,
     * not the UI thread; other codes and failures still reach the UI thread. A gone activity
     * reports "" and no network reports "no_net" before any request is sent.
     */
    @Deprecated
    public void sendRequestRequestParamsSubThread(final Activity activity, final String url, final String request, final ResponseListener listener) {
        //  子线程使用
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            if (listener != null) {
                listener.onErrorResponse("");
            }
            return;
        }
        if (!InternetUtils.internet(activity)) {
            if (listener != null) {
                listener.onErrorResponse("no_net");
            }
            return;
        }

        MyToash.Log("bwhttp2", Constant.getBaseUrl() + url + " \n " + " " + request);

        OkHttp3.getInstance().postAsyncHttp(url, request, new ResultCallback<String>() {
            @Override
            public void onFailure(Request request, final Exception e) {
                if (listener != null) {
                    // Once the activity is finishing or destroyed, the result is dropped with no
                    // callback.
                    if (activity.isFinishing() || activity.isDestroyed()) return;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onErrorResponse(e.getMessage());
                        }
                    });
                }
            }


            @Override
            public void onResponse(final String response) {
                if (listener != null) {
                    if (activity.isFinishing() || activity.isDestroyed()) return;
                    Log.i("Goku", "handJsonData url = " + url);
                    handleData(true, activity, response, listener);
                }
            }
        });

    }

    /**
     * Fills in Constant.getBaseUrl() as the host for the relative url.
     */
    public void sendRequestRequestParams(final Activity activity, final String url, final String request, final String flagString, final ResponseListener responseListener) {
        sendRequestRequestParams(activity, Constant.getBaseUrl(), url, request, flagString, responseListener);
    }

    /**
     * Main request path. It records flagString for the 802 case, rejects a missing or finishing
     * activity with "" and an offline device with "no_net", then posts the JSON body and handles
     * the reply on the UI thread.
     */
    public void sendRequestRequestParams(final Activity activity, String base, final String url, final String request, final String flagString, final ResponseListener listener) {
        this.flagString = flagString;

        if ((activity == null || activity.isFinishing()) && listener != null) {
            listener.onErrorResponse("");
            return;
        }
        if (!InternetUtils.internet(activity)) {
            if (listener != null) {
                listener.onErrorResponse("no_net");
            }
            return;
        }

        OkHttp3.getInstance().postAsyncHttp(base, url, request, new ResultCallback<String>() {
            @Override
            public void onFailure(Request request, final Exception e) {
                if (listener != null) {
                    // A failed call reports only "", not the exception, and reports nothing once
                    // the activity is finishing.
                    if (activity.isFinishing()) return;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onErrorResponse("");
                        }
                    });
                }
            }

            @Override
            public void onResponse(final String response) {
                if (listener != null) {
                    if (activity.isFinishing()) return;
                    // Passing false makes even code-0 replies run on the UI thread.
                    handleData(false, activity, response, listener);
                }
            }
        });
    }

    /**
     * Receives downloaded text from downloadText; there is no failure callback.
     */
    public interface OnDownloadListenerText {
        void onDownloadSuccess(String text);

    }

}
