package com.talnovio.ggdsreader.ui.activity;

import android.app.Activity;

import com.talnovio.ggdsreader.R;
import com.talnovio.ggdsreader.base.BaseActivity;
import com.talnovio.ggdsreader.eventbus.RefreshMine;
import com.talnovio.ggdsreader.utils.UserUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Settings: a titled page. exitUser signs the user out.
 */
public class SettingActivity extends BaseActivity {

    /**
     * Clears the stored uid and token and tells the app the sign-in state changed (RefreshMine(1)).
     */
    public static void exitUser(Activity activity) {
        UserUtils.putToken(activity, "");
        UserUtils.putUID(activity, "");
        EventBus.getDefault().post(new RefreshMine(1));
    }

    @Override
    public int initContentView() {
        return R.layout.activity_base_option;
    }

    @Override
    public void initView() {
        public_sns_topbar_title.setText(R.string.SettingActivity_title);
    }

    @Override
    public void initData() {
    }
}
