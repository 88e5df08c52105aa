package com.talnovio.ggdsreader.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talnovio.ggdsreader.R;
import com.talnovio.ggdsreader.base.BaseActivity;
import com.talnovio.ggdsreader.model.AppUpdate;
import com.talnovio.ggdsreader.procedure.DailyReport;
import com.talnovio.ggdsreader.procedure.HelloServer;
import com.talnovio.ggdsreader.ui.utils.MyGlide;
import com.talnovio.ggdsreader.ui.utils.SplashActivityUtils;
import com.talnovio.ggdsreader.utils.UpdateApp;

/**
 * The launcher: consent, the start-up reports and settings, the start page, then the main page.
 */
@SuppressLint("NonConstantResourceId")
public class SplashActivity extends BaseActivity {

    @BindView(R.id.activity_splash_layout)
    public FrameLayout adSplashLayout;
    @BindView(R.id.activity_splash_im)
    public ImageView activity_splash_im;
    @BindView(R.id.activity_home_viewpager_sex_next)
    public TextView activity_home_viewpager_sex_next;

    /**
     * True when the splash is shown over a running app: a tapped start page then opens its target
     * from here instead of through the main page.
     */
    public boolean HOME_AD;
    /**
     * Set once the main page is started, so it is started only once.
     */
    public boolean isJump;
    private SplashActivityUtils splashActivityUtils;

    @Override
    public int initContentView() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        HOME_AD = currentIntent.getBooleanExtra("HOME_AD", false);
        splashActivityUtils = new SplashActivityUtils(this);
    }

    @Override
    public void initData() {
        // Nothing is sent to the server before the user has agreed.
        splashActivityUtils.showAccessDialog(new UpdateApp.UpdateAppInterface() {
            @Override
            public void Next(String str, AppUpdate appUpdate) {
                new HelloServer(activity).run();
                new DailyReport(activity).run();
                new UpdateApp(activity).getRequestData(new UpdateApp.UpdateAppInterface() {
                    @Override
                    public void Next(String str, AppUpdate appUpdate) {
                        if (appUpdate != null && appUpdate.start_page != null) {
                            splashActivityUtils.setStartPage(appUpdate.start_page);
                            if (!TextUtils.isEmpty(appUpdate.start_page.image)) {
                                MyGlide.GlideImageNoSize(activity, appUpdate.start_page.image, activity_splash_im);
                            }
                            if (splashActivityUtils.lordAd()) {
                                return;
                            }
                        }
                        gotoMainActivity(0);
                    }
                });
            }
        });
    }

    @OnClick(R.id.activity_splash_im)
    public void onClickImage() {
        splashActivityUtils.onClick();
    }

    @OnClick(R.id.activity_home_viewpager_sex_next)
    public void onClickSkip() {
        gotoMainActivity(1);
    }

    /**
     * Opens the main page unless a tapped start page already did, and closes the splash.
     */
    public void gotoMainActivity(int flag) {
        splashActivityUtils.finish();
        if (!isJump) {
            isJump = true;
            startActivity(new Intent(activity, MainActivity.class));
            overridePendingTransition(R.anim.activity_alpha_open, R.anim.activity_stay);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        splashActivityUtils.finish();
    }
}
