/*
 * Shows a welfare page inside a bridge-enabled WebView whose address is fetched from the server.
 * initView builds a header, bound through ViewHolder, above a recycler list, reads the title from
 * the arguments and registers a JavaScript bridge object. initData then requests the page address
 * and loads it into the WebView; this happens each time the fragment becomes visible and whenever
 * a RefreshMine event arrives. StoreScrollStatus events fade the top bar in or out as content
 * scrolls, with isDark carrying the status-bar text state between events.
 */
package com.talnovio.ggdsreader.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.talnovio.ggdsreader.R;
import com.talnovio.ggdsreader.base.BaseFragment;
import com.talnovio.ggdsreader.constant.Constant;
import com.talnovio.ggdsreader.eventbus.RefreshMine;
import com.talnovio.ggdsreader.eventbus.StoreScrollStatus;
import com.talnovio.ggdsreader.model.WelfareTasksBean;
import com.talnovio.ggdsreader.model.response.GetFuLiResponse;
import com.talnovio.ggdsreader.net.HttpUtils;
import com.talnovio.ggdsreader.net.Okhttp3Utils;
import com.talnovio.ggdsreader.ui.activity.BaseOptionActivity;
import com.talnovio.ggdsreader.ui.adapter.WelfareTopAdapter;
import com.talnovio.ggdsreader.ui.utils.ColorsUtil;
import com.talnovio.ggdsreader.ui.utils.ImageUtil;
import com.talnovio.ggdsreader.ui.utils.LoginUtils;
import com.talnovio.ggdsreader.ui.utils.StatusBarUtil;
import com.talnovio.ggdsreader.ui.view.MyTextView;
import com.talnovio.ggdsreader.ui.view.screcyclerview.SCRecyclerView;
import com.talnovio.ggdsreader.utils.LanguageUtil;
import com.talnovio.ggdsreader.utils.SystemUtil;
import com.talnovio.ggdsreader.utils.dsbridge.DWebView;
import com.sxu.shadowdrawable.ShadowDrawable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("NonConstantResourceId")
public class WelfareCenterWebViewFragment extends BaseFragment {

    @BindView(R.id.fragment_welfare_layout)
    FrameLayout welfareLayout;
    @BindView(R.id.fragment_relative_title)
    TextView fragment_relative_title;
    @BindView(R.id.fragment_welfare_recyclerView)
    SCRecyclerView welfareRecyclerView;
    @BindView(R.id.fragment_relative_layout)
    View fragment_relative_layout;
    @BindView(R.id.public_sns_topbar_title)
    TextView snsTopBarTitle;

    @BindView(R.id.activity_webview)
    DWebView dwebView;

    /**
     * Whether status-bar text has been switched to dark; lets setTopBg change it once per
     * threshold crossing instead of on every event.
     */
    public boolean isDark = false;
    private WelfareTopAdapter welfareTopAdapter;
    private List<WelfareTasksBean> list;

    private ViewHolder viewHolder;

    /**
     * Turns scroll distance into top-bar opacity. The threshold is 250 px, or 300 when isChangeBg
     * is set, and scrollY is clamped to it. Then alpha = 255 * scrollY / threshold, so scrollY 125
     * with threshold 250 gives 127, and scrollY 400 clamps to 250 and gives 255. A null message
     * does nothing.
     */
    private void setTopBg(StoreScrollStatus msg) {
        if (msg != null) {
            int pixel = 250;
            if (msg.isChangeBg) {
                pixel = 300;
            }
            int scrollY = msg.scrollY;
            if (scrollY > pixel) {
                scrollY = pixel;
                // Only in light mode: status-bar text is set dark once scrolling passes the
                // threshold and restored once it is back within it. Dark mode leaves it unchanged.
                if (!(SystemUtil.isAppDarkMode(activity)) && !isDark) {
                    StatusBarUtil.setStatusTextColor(true, activity);
                    isDark = true;
                }
            } else {
                if (!(SystemUtil.isAppDarkMode(activity)) && isDark) {
                    StatusBarUtil.setStatusTextColor(false, activity);
                    isDark = false;
                }
            }
            int alpha;
            if (scrollY == 0) {
                alpha = 0;
            } else {
                alpha = 255 * scrollY / pixel;
            }
            // Dark mode fades in a black bar with a white title, and light mode a white bar with a
            // black title. At alpha 0 both use the white color resource for the title.
            if (SystemUtil.isAppDarkMode(activity)) {
                fragment_relative_layout.setBackgroundColor(Color.argb(alpha, 0, 0, 0));
                if (alpha == 0) {
                    fragment_relative_title.setTextColor(ContextCompat.getColor(activity, R.color.white));
                } else {
                    fragment_relative_title.setTextColor(Color.argb(alpha, 255, 255, 255));
                }
            } else {
                fragment_relative_layout.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                if (alpha == 0) {
                    fragment_relative_title.setTextColor(ContextCompat.getColor(activity, R.color.white));
                } else {
                    fragment_relative_title.setTextColor(Color.argb(alpha, 0, 0, 0));
                }
            }
        }

    }


    @Override
    protected void onUserVisibilityChanged(boolean isVisibleToUser) {
        super.onUserVisibilityChanged(isVisibleToUser);
        // Becoming visible re-requests the page address, so the WebView reloads on each return to
        // this fragment.
        if (isVisibleToUser) {
            initData();
        }
    }

    /**
     * Requests the page address and loads it into the WebView. The response is ignored when it
     * can't be parsed, is null, has a non-zero code or no data, or when the fragment has no
     * activity; network failures do nothing.
     */
    public void getFuLi() {
        HttpUtils.getInstance().sendRequestGGReaderGet(getActivity(), Constant.getBaseUrl(), "/userggds/fuli-url", new Okhttp3Utils.NetCallback() {
            @Override
            public void onSuccess(int code, String result) {
                Log.i("Goku", "onSuccess api is /userggds/fuli-url result:" + result);
                try {
                    GetFuLiResponse response = new Gson().fromJson(result, GetFuLiResponse.class);
                    if (response == null) {
                        return;
                    }
                    if (response.getCode() != 0) {
                        return;
                    }
                    if (response.getData() != null) {
                        if (getActivity() == null) {
                            return;
                        }
                        // WebView methods belong on the main thread, and this callback doesn't
                        // assume it runs there, so the load is posted with runOnUiThread.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String homeurl = response.getData();
                                dwebView.loadUrl(homeurl);
                            }
                        });
                    }
                } catch (Throwable t) {
                    Log.i("Goku", "onSuccess api is /userggds/fuli-url result:" + result);
                    return;
                }
            }

            @Override
            public void loadImage(Bitmap value) {

            }

            @Override
            public void onFailure(int code, String errorMsg) {

            }
        });
    }

    @Override
    public int initContentView() {
        // Marks this fragment as needing EventBus; the @Subscribe methods below get events only if
        // it is registered.
        needsEventBus = true;
        return R.layout.fragment_welfare;
    }

    @Override
    public void initData() {
        getFuLi();
    }

    @Override
    public void initInfo(String info) {
    }

    @Override
    public void initView() {
        // The header is inflated with no parent and then added to the recycler, so its views are
        // reached only through viewHolder.
        View head = LayoutInflater.from(activity).inflate(R.layout.fragment_welfare_head, null);
        viewHolder = new ViewHolder(head);
        list = new ArrayList<>();
        welfareTopAdapter = new WelfareTopAdapter(activity, list);
        welfareRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        welfareRecyclerView.addHeaderView(head);
        welfareRecyclerView.setAdapter(welfareTopAdapter);
        Bundle bundle = getArguments();
        // Without arguments the method stops here, so the title, remote debugging and the
        // JavaScript object are all skipped.
        if (bundle == null) { return; }
        requestPath = bundle.getString("url", "");
        // The default applies only when the key is absent; an empty value under the key leaves the
        // bar text unchanged.
        String title = bundle.getString("title", "福利页面");
        if (!TextUtils.isEmpty(title)) {
            snsTopBarTitle.setText(title);
        }

        //可调试版本启动远程调试
        if ((dwebView.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            DWebView.setWebContentsDebuggingEnabled(true);
        }

        // Exposes a JsApi bound to the host activity to scripts in the page, registered with a
        // null namespace.
        dwebView.addJavascriptObject(new JsApi(getActivity()), null);
    }

    /**
     * Recolors backgrounds, the header card's shadow and the titles for the current theme, then
     * redraws the list rows. It reads viewHolder, so initView must have run first.
     */
    public void onThemeChanged() {
        //更改背景色
        welfareLayout.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity));

        welfareRecyclerView.setBackgroundColor(ColorsUtil.getAppBackGroundColor(activity));

        ShadowDrawable.setShadowDrawable(viewHolder.bottomWelfareLayout, ColorsUtil.getAppBgWhiteOrBlackColor(activity), ImageUtil.dp2px(activity, 6.0f), ContextCompat.getColor(activity, R.color.gray_9_alpha_20), 6, 0, 0);
        viewHolder.headWelfareTitle.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        snsTopBarTitle.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));

        welfareTopAdapter.notifyDataSetChanged();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setStoreScrollStatusListener(StoreScrollStatus msg) {
        if (msg.productType == 3) {
            if (msg.isChangeBg == false) {
                welfareRecyclerView.onScrolled_y = 0;
            }
            setTopBg(msg);
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        try {
            getUserVisibleHint();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Non-static inner class, so its click handler can use the fragment's activity and
     * startActivity.
     */
    public class ViewHolder {
        @BindView(R.id.item_welfare_sign_layout)
        View item_welfare_sign_layout;


        @BindView(R.id.fragment_welfare_top_layout)
        LinearLayout headWelfareLayout;
        @BindView(R.id.fragment_welfare_gold)
        TextView headWelfareGold;
        @BindView(R.id.fragment_welfare_gold_tv)
        TextView headWelfareGoldTv;
        @BindView(R.id.fragment_welfare_bottom_layout)
        LinearLayout bottomWelfareLayout;

        @BindView(R.id.item_welfare_title)
        MyTextView headWelfareTitle;
        @BindView(R.id.item_welfare_content)
        MyTextView headWelfareContent;
        @BindView(R.id.item_welfare_btn)
        TextView itemWelfareBtn;

        /**
         * ButterKnife.bind fills the fields below from itemView and wires the sign-in click.
         */
        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }

        @OnClick({R.id.item_welfare_sign_layout})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.item_welfare_sign_layout:
                    if (LoginUtils.goToLogin(activity)) {
                        startActivity(new Intent(activity, BaseOptionActivity.class).putExtra("title",
                                LanguageUtil.getString(activity, R.string.SigninActivity_detail)).putExtra("OPTION", 14));
                    }
                    break;


            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void welfareTask(RefreshMine refreshMine) {
        initData();
    }
}
