package com.talnovio.ggdsreader.ui.activity;

import com.talnovio.ggdsreader.R;
import com.talnovio.ggdsreader.base.BaseActivity;

/**
 * Recharge and VIP (billing): a titled page that buys nothing.
 */
public class RechargeActivity extends BaseActivity {

    @Override
    public int initContentView() {
        return R.layout.activity_base_option;
    }

    @Override
    public void initView() {
        public_sns_topbar_title.setText(currentIntent.getStringExtra("RechargeTitle"));
    }

    @Override
    public void initData() {
    }
}
