/*
 * Holds one task entry as public fields filled from outside, and turns its action string into a
 * screen change or other step when goTask is called with the current Activity. goTask switches on
 * action. Most branches first require LoginUtils.goToLogin to return true. A branch then does one
 * of these: starts an Activity with a shared Intent, shares the app, requests a reward ad, or
 * posts an EventBus event. Only title and content are read here, and only by the web-page
 * branches.
 */
package com.talnovio.ggdsreader.model;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.talnovio.ggdsreader.R;
import com.talnovio.ggdsreader.constant.Constant;
import com.talnovio.ggdsreader.eventbus.RefreshMine;
import com.talnovio.ggdsreader.eventbus.ToStore;
import com.talnovio.ggdsreader.ui.activity.AccountSafeActivity;
import com.talnovio.ggdsreader.ui.activity.AnswerFaqActivity;
import com.talnovio.ggdsreader.ui.activity.BaseOptionActivity;
import com.talnovio.ggdsreader.ui.activity.RechargeActivity;
import com.talnovio.ggdsreader.ui.activity.DWebViewActivityUp;
import com.talnovio.ggdsreader.ui.activity.WelfareInputCodeActivity;
import com.talnovio.ggdsreader.ui.activity.WelfareInviteActivity;
import com.talnovio.ggdsreader.ui.bwad.AdHttp;
import com.talnovio.ggdsreader.ui.bwad.TTAdShow;
import com.talnovio.ggdsreader.ui.dialog.WaitDialogUtils;
import com.talnovio.ggdsreader.ui.utils.LoginUtils;
import com.talnovio.ggdsreader.ui.utils.MyToash;
import com.talnovio.ggdsreader.utils.LanguageUtil;
import com.talnovio.ggdsreader.utils.MyShare;
import com.talnovio.ggdsreader.utils.MyShareImageUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class WelfareTaskListBean {

    public String title;
    public String desc;
    public String button;
    public int completed;
    public String action;
    /**
     * Read by the wheel_index and url branches and passed on as the url extra.
     */
    public String content;
    public String award_icon;
    public String award_desc;
    public String award_color;

    /**
     * action must be non-null, because a switch on a null String throws NullPointerException. An
     * action that matches no case does nothing. One Intent is made up front and only the branch
     * that runs sets its class and extras, so each call starts from an empty Intent.
     */
    public void goTask(Activity activity) {
        final Intent intent = new Intent();
        switch (action) {
            case "finish_info":
                if (LoginUtils.goToLogin(activity)) {
                    activity.startActivity(new Intent(activity, AccountSafeActivity.class));
                }
                break;
            case "recharge":
                // recharge and vip skip the login gate and depend only on the Constant feature
                // switches.
                if (Constant.USE_Recharge()) {
                    // The title is the currency unit joined directly to the localized recharge
                    // word, with no separator between them.
                    intent.putExtra("RechargeTitle", Constant.getCurrencyUnit(activity) + LanguageUtil.getString(activity, R.string.MineNewFragment_chongzhi));
                    intent.putExtra("RechargeRightTitle", LanguageUtil.getString(activity, R.string.BaoyueActivity_chongzhijilu));
                    intent.putExtra("RechargeType", "gold");
                    intent.setClass(activity, RechargeActivity.class);
                    activity.startActivity(intent);
                }
                break;
            case "vip":
                if (Constant.USE_VIP()) {
                    // Unlike recharge, this branch sets no RechargeRightTitle extra.
                    intent.putExtra("RechargeTitle", LanguageUtil.getString(activity, R.string.BaoyueActivity_title));
                    intent.putExtra("RechargeType", "vip");
                    intent.setClass(activity, RechargeActivity.class);
                    activity.startActivity(intent);
                }
                break;
            case "bind_code":
                if (LoginUtils.goToLogin(activity)) {
                    intent.setClass(activity, WelfareInputCodeActivity.class);
                    activity.startActivity(intent);
                }
                break;
            case "invite_user":
                if (LoginUtils.goToLogin(activity)) {
                    // When USE_WithDraw is false this falls back to the plain app share instead of
                    // the invite screen; share_app below uses the same split.
                    if (!Constant.USE_WithDraw()) {
                        new MyShare(activity).ShareAPP();
                    } else {
                        intent.setClass(activity, WelfareInviteActivity.class);
                        activity.startActivity(intent);
                    }
                }
                break;
            case "share_app":
                if (LoginUtils.goToLogin(activity)) {
                    if (!Constant.USE_WithDraw()) {
                        new MyShare(activity).ShareAPP();
                    } else {
                        // The activity is cast to FragmentActivity, so this branch throws
                        // ClassCastException if goTask was given an Activity of another type.
                        MyShareImageUtils.getInstance().httpShareImgView((FragmentActivity) activity);
                    }
                }
                break;
            case "withdraw":
                if (LoginUtils.goToLogin(activity)) {
                    // Passes OPTION 15 and a localized title to BaseOptionActivity.
                    intent.setClass(activity, BaseOptionActivity.class)
                            .putExtra("OPTION", 15)
                            .putExtra("title", LanguageUtil.getString(activity, R.string.CashOut_title));
                    activity.startActivity(intent);
                }
                break;
            case "wheel_index":
                if (LoginUtils.goToLogin(activity)) {
                    // Same as the url branch: title becomes the page title and content the page
                    // url.
                    intent.setClass(activity, DWebViewActivityUp.class);
                    intent.putExtra("title", this.title);
                    intent.putExtra("url", this.content);
                    activity.startActivity(intent);
                }
                break;
            case "watch_ad":
                if (LoginUtils.goToLogin(activity)) {
                    // The wait dialog stays up until the ad callback fires, and that callback
                    // dismisses it whether or not the reward was verified.
                    WaitDialogUtils.showDialog(activity, 1);
                    //加载激励视频并展示
                    TTAdShow.loadRewardAd(activity, 16, (rewardVerify, advertId) -> {
                        WaitDialogUtils.dismissDialog();
                        if (rewardVerify) {
                            // Only a verified reward is reported. The result is parsed as JSON; a
                            // title key triggers a success toast, and then RefreshMine(3) is
                            // posted. If the result is not valid JSON, the exception is swallowed
                            // and neither the toast nor the refresh event happens.
                            AdHttp.advertVideoCallback(activity, "welfare-task", result -> {
                                try {
                                    JSONObject object = new JSONObject(result);
                                    if (object.has("title")) {
                                        MyToash.ToashSuccess(activity, object.getString("title"));
                                    }
                                    EventBus.getDefault().post(new RefreshMine(3));
                                } catch (JSONException ignored) {

                                }
                            });
                        }
                    });
                }
                break;
            case "answer":
                if (LoginUtils.goToLogin(activity)) {
                    intent.setClass(activity, AnswerFaqActivity.class);
                    activity.startActivity(intent);
                }
                break;
            case "url":
                if (LoginUtils.goToLogin(activity)) {
                    intent.setClass(activity, DWebViewActivityUp.class);
                    intent.putExtra("title", this.title);
                    intent.putExtra("url", this.content);
                    activity.startActivity(intent);
                }
                break;
            // These four action labels fall through to one branch that posts a ToStore event built
            // from the first product type entry.
            case "comment_book":
            case "read_book":
            case "add_book":
            case "goHome":
                if (LoginUtils.goToLogin(activity)) {
                    if (!Constant.getProductTypeList(activity).isEmpty()) {
                        // The first entry is parsed as an int and reduced by one, so a list
                        // starting with "2" posts ToStore(1). A non-numeric entry throws
                        // NumberFormatException, which is not caught here.
                        int index = Integer.parseInt(Constant.getProductTypeList(activity).get(0));
                        EventBus.getDefault().post(new ToStore(index - 1));
                    }
                }
                break;
        }
    }
}
