/*
 * Links the home screen's bottom radio buttons to a ViewPager of fragments. Checking a button
 * shows the page whose index is the count of visible buttons before it, so hidden buttons take no
 * page. All pages are kept alive, and the adapter drives user-visible hints, so onRestart can
 * refresh the current page by setting its hint again.
 */
package com.talnovio.ggdsreader.ui.utils;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;

import com.talnovio.ggdsreader.ui.view.CustomScrollViewPager;

import java.util.List;

/**
 * 首页的页面和底部按钮：按钮按可见的顺序对应 ViewPager 中的页面
 */
public class MainFragmentTabUtils implements RadioGroup.OnCheckedChangeListener {

    private final List<Fragment> fragmentList;
    private final CustomScrollViewPager viewPager;

    public MainFragmentTabUtils(FragmentActivity activity, List<Fragment> fragmentList, CustomScrollViewPager viewPager, RadioGroup radioGroup) {
        this.fragmentList = fragmentList;
        this.viewPager = viewPager;
        // 所有页面都保留，主题切换时每个页面都有 View
        viewPager.setOffscreenPageLimit(fragmentList.size());
        // With BEHAVIOR_SET_USER_VISIBLE_HINT the adapter calls setUserVisibleHint on page
        // switches, the hook onRestart also uses.
        viewPager.setAdapter(new FragmentPagerAdapter(activity.getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return MainFragmentTabUtils.this.fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return MainFragmentTabUtils.this.fragmentList.size();
            }
        });
        radioGroup.setOnCheckedChangeListener(this);
        // The listener is set before this check, so the check reaches onCheckedChanged and shows
        // the first page.
        radioGroup.check(radioGroup.getChildAt(0).getId());
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // E.g. buttons A, hidden B, C: checking C gives position 1, because B is not counted.
        int position = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getId() == checkedId) {
                // false switches pages without the scroll animation.
                viewPager.setCurrentItem(position, false);
                return;
            }
            if (child.getVisibility() == View.VISIBLE) {
                position++;
            }
        }
    }

    /**
     * 回到前台时当前页面重新显示（刷新数据）
     */
    public void onRestart() {
        fragmentList.get(viewPager.getCurrentItem()).setUserVisibleHint(true);
    }
}
