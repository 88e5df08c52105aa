/*
 * Runs one-tap login. The verification SDK shows its authorization step and, on success, hands
 * back an operator login token. That token is posted to /user/one-tap-login. The uid and
 * user_token from the reply are stored, and a RefreshMine event tells listening screens to reload.
 * A failure in the SDK step is only logged.
 */
package com.talnovio.ggdsreader.ui.utils;

import android.app.Activity;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.VerifyListener;

import com.talnovio.ggdsreader.eventbus.RefreshMine;
import com.talnovio.ggdsreader.net.HttpUtils;
import com.talnovio.ggdsreader.utils.UserUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一键登录：拿到运营商的登录 token 后由服务器换成 uid 和 user_token
 */
public class LoginTypeJudge {

    public void gotoLogin(final Activity activity) {
        JVerificationInterface.loginAuth(activity, true, new VerifyListener() {
            @Override
            public void onResult(int code, String content, String operator) {
                // 6000 一键登录成功，content 为登录 token
                if (code != 6000) {
                    MyToash.Log("loginAuth", code + " " + content);
                    return;
                }
                // 未登录时没有 uid 和 token，请求里只有一键登录的 token
                Map<String, String> params = new HashMap<>();
                params.put("token", content);
                // The request body is a JSON object with token as its only field.
                HttpUtils.getInstance().sendRequestRequestParams(activity, "/user/one-tap-login", new JSONObject(params).toString(), new HttpUtils.ResponseListener() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getString throws JSONException for a missing key, so the event is
                            // posted only after both values have been read.
                            UserUtils.putUID(activity, jsonObject.getString("uid"));
                            UserUtils.putToken(activity, jsonObject.getString("user_token"));
                            EventBus.getDefault().post(new RefreshMine(1));
                        } catch (JSONException e) {
                            MyToash.Log("loginAuth", e);
                        }
                    }

                    @Override
                    public void onErrorResponse(String error) {
                    }
                });
            }
        });
    }
}
