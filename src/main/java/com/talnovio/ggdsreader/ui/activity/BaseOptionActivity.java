package com.talnovio.ggdsreader.ui.activity;

import androidx.fragment.app.Fragment;

import com.talnovio.ggdsreader.R;
import com.talnovio.ggdsreader.base.BaseActivity;
import com.talnovio.ggdsreader.ui.fragment.GoldRecordFragment;
import com.talnovio.ggdsreader.ui.fragment.MessageFragment;

/**
 * Hosts the page the "OPTION" extra names under the "title" extra: 17 messages, 16 the wallet's
 * gold records; other options show the titled page alone.
 */
public class BaseOptionActivity extends BaseActivity {

    @Override
    public int initContentView() {
        return R.layout.activity_base_option;
    }

    @Override
    public void initView() {
        Fragment fragment = null;
        switch (currentIntent.getIntExtra("OPTION", 0)) {
            case 17:
                fragment = new MessageFragment();
                break;
            case 16:
                fragment = new GoldRecordFragment();
                break;
        }
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.activity_base_option_layout, fragment).commit();
        }
    }

    @Override
    public void initData() {
    }
}
