/*
 * About-us screen: the shared option layout with this page's title set in the inherited top-bar
 * title view, and no data loaded.
 */
package com.talnovio.ggdsreader.ui.activity;

import com.talnovio.ggdsreader.R;
import com.talnovio.ggdsreader.base.BaseActivity;

/**
 * About us: a titled page.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    public int initContentView() {
        return R.layout.activity_base_option;
    }

    @Override
    public void initView() {
        public_sns_topbar_title.setText(R.string.AboutUsActivity_title);
    }

    @Override
    public void initData() {
    }
}
