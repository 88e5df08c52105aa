package com.talnovio.ggdsreader.ui.localshell.localapp;

import com.talnovio.ggdsreader.R;
import com.talnovio.ggdsreader.base.BaseActivity;

/**
 * Feedback of the local build: a titled page.
 */
public class LocalFeedBackActivity extends BaseActivity {

    @Override
    public int initContentView() {
        return R.layout.activity_base_option;
    }

    @Override
    public void initView() {
        public_sns_topbar_title.setText(R.string.FeedBackActivity_title);
    }

    @Override
    public void initData() {
    }
}
