package com.talnovio.ggdsreader.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.talnovio.ggdsreader.R;
import com.talnovio.ggdsreader.eventbus.UseNightModeEvent;
import com.talnovio.ggdsreader.net.HttpUtils;
import com.talnovio.ggdsreader.ui.utils.ColorsUtil;
import com.talnovio.ggdsreader.ui.utils.StatusBarUtil;
import com.talnovio.ggdsreader.utils.SystemUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lifecycle order: initContentView (subclasses set the flags below there), inflate and bind, the
 * shared title bar when the layout has one, then initView before initData.
 */
public abstract class BaseActivity extends FragmentActivity implements BaseInterface {

    protected FragmentActivity activity;
    /**
     * The intent this activity was started with (the newest one for a reused activity).
     */
    protected Intent currentIntent;
    protected Gson gson;
    protected HttpUtils httpUtils;
    /**
     * The page url of a web page activity.
     */
    protected String requestPath;

    /**
     * Set in initContentView: subscribe to EventBus while the activity lives.
     */
    protected boolean useEventBus;
    /**
     * Set in initContentView: take the day or night theme before the layout is inflated.
     */
    protected boolean useThemeStyle;
    /**
     * Set in initContentView: colour the status bar by the theme.
     */
    protected boolean useThemeStatusBar;
    public boolean isMainActivity;

    /**
     * The shared title bar (public_sns_topbar_*), null when the layout has none.
     */
    protected View public_sns_topbar_layout;
    protected View public_sns_topbar_back;
    protected TextView public_sns_topbar_title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        currentIntent = getIntent();
        gson = HttpUtils.getGson();
        httpUtils = HttpUtils.getInstance();
        int layout = initContentView();
        if (useThemeStyle) {
            setTheme(SystemUtil.getTheme(this));
        }
        setContentView(layout);
        ButterKnife.bind(this);
        if (useThemeStatusBar) {
            StatusBarUtil.setStatusWithTheme(this);
        }
        if (useEventBus && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initTopBar();
        initView();
        initData();
    }

    /**
     * Back closes the page; the title comes from the "title" extra.
     */
    private void initTopBar() {
        public_sns_topbar_layout = findViewById(R.id.public_sns_topbar_layout);
        public_sns_topbar_back = findViewById(R.id.public_sns_topbar_back);
        public_sns_topbar_title = findViewById(R.id.public_sns_topbar_title);
        if (public_sns_topbar_back != null) {
            public_sns_topbar_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        if (public_sns_topbar_title != null && currentIntent.getStringExtra("title") != null) {
            public_sns_topbar_title.setText(currentIntent.getStringExtra("title"));
        }
    }

    /**
     * Colours the status bar, the background and the title bar for the current theme.
     */
    public void refreshActivityTheme(Activity activity) {
        StatusBarUtil.setStatusWithTheme(activity);
        activity.getWindow().getDecorView().setBackgroundColor(ColorsUtil.getAppBackGroundColor(activity));
        if (public_sns_topbar_layout != null) {
            public_sns_topbar_layout.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity));
        }
        if (public_sns_topbar_title != null) {
            public_sns_topbar_title.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        }
    }

    public void onThemeChanged() {
        setTheme(SystemUtil.getTheme(this));
        refreshActivityTheme(activity);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUseNightModeEvent(UseNightModeEvent event) {
        onThemeChanged();
    }

    @Override
    public void startHttp() {
    }

    @Override
    public void initInfo(String responseString) {
    }

    @Override
    public void errorInfo(String outTimeString) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
