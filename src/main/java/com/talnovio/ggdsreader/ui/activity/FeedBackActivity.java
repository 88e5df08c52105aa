/*
 * Feedback screen: the shared option layout with the feedback title in its top bar, and no data
 * loaded.
 */
package com.talnovio.ggdsreader.ui.activity;

import com.talnovio.ggdsreader.R;
import com.talnovio.ggdsreader.base.BaseActivity;

/**
 * Feedback: a titled page.
 */
public class FeedBackActivity extends BaseActivity {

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
