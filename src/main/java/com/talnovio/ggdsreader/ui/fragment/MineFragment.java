/*
 * Builds the account tab: initView inflates a header, binds it through ViewHolder and places it
 * above a list whose adapter reads the shared mineModels list. initData asks MainHttpTask for the
 * "Mine" data and starts a background readNum request; initInfo parses the returned user JSON to
 * fill the header (login state, VIP banner, asset row, unread badge), rebuilds mineModels and
 * notifies the adapter. readNum fetches today's and total reading counts into two header
 * TextViews. Data is reloaded whenever the tab becomes visible or a RefreshMine event of type 1
 * arrives, and initView must have run before any of these, since they all use viewHolder and the
 * adapter.
 */
package com.talnovio.ggdsreader.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.talnovio.ggdsreader.R;
import com.talnovio.ggdsreader.base.BaseFragment;
import com.talnovio.ggdsreader.constant.Constant;
import com.talnovio.ggdsreader.eventbus.RefreshMine;
import com.talnovio.ggdsreader.model.MineModel;
import com.talnovio.ggdsreader.model.UserInfoItem;
import com.talnovio.ggdsreader.model.response.DataBeanXX;
import com.talnovio.ggdsreader.model.response.ReadNumResponse;
import com.talnovio.ggdsreader.net.HttpUtils;
import com.talnovio.ggdsreader.net.MainHttpTask;
import com.talnovio.ggdsreader.net.Okhttp3Utils;
import com.talnovio.ggdsreader.ui.activity.BaseOptionActivity;
import com.talnovio.ggdsreader.ui.activity.RechargeActivity;
import com.talnovio.ggdsreader.ui.activity.SettingActivity;
import com.talnovio.ggdsreader.ui.activity.UserInfoActivity;
import com.talnovio.ggdsreader.ui.adapter.MineListAdapter;
import com.talnovio.ggdsreader.ui.utils.ColorsUtil;
import com.talnovio.ggdsreader.ui.utils.ImageUtil;
import com.talnovio.ggdsreader.ui.utils.LoginUtils;
import com.talnovio.ggdsreader.ui.utils.MyGlide;
import com.talnovio.ggdsreader.ui.utils.MyShape;
import com.talnovio.ggdsreader.ui.utils.TextStyleUtils;
import com.talnovio.ggdsreader.ui.view.RoundImageView;
import com.talnovio.ggdsreader.ui.view.screcyclerview.SCRecyclerView;
import com.talnovio.ggdsreader.utils.LanguageUtil;
import com.talnovio.ggdsreader.utils.ScreenSizeUtils;
import com.talnovio.ggdsreader.utils.ShareUitls;
import com.talnovio.ggdsreader.utils.UserUtils;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("NonConstantResourceId")
public class MineFragment extends BaseFragment {

    @BindView(R.id.fragment_mine_recyclerView)
    SCRecyclerView recyclerView;

    @BindView(R.id.fragment_mine_layout)
    LinearLayout mineFragmentLayout;

    private ViewHolder viewHolder;

    /**
     * Final because this same instance is handed to MineListAdapter in initView; initInfo refills
     * it in place, and replacing it would leave the adapter showing a stale list.
     */
    private final List<MineModel> mineModels = new ArrayList<>();
    private MineListAdapter mineListAdapter;

    /**
     * Taken from the header with findViewById rather than through ViewHolder; readNum and the
     * logged-out branch of initInfo write to them.
     */
    TextView todayReadCount;
    TextView addUpReadCount;



    /**
     * Adds a zero-width, 1 px tall child with weight 1, so free horizontal space in linearLayout
     * is split evenly among all such spacers.
     */
    private void getWeightView(LinearLayout linearLayout) {
        View view = new View(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, 1);
        layoutParams.weight = 1;
        linearLayout.addView(view, layoutParams);
    }

    @SuppressLint("SetTextI18n")
    private void setAssetLayout(List<UserInfoItem.BindListBean> asset_items) {
        // Cleared first so that each refresh rebuilds the row instead of stacking duplicate items.
        viewHolder.headAssetLayout.removeAllViews();

        // With neither recharge nor withdraw enabled the row is left empty, even though initInfo
        // has already made it visible.
        if (Constant.USE_Recharge() || Constant.USE_WithDraw()) {
            // Every item column gets this fixed 45 dp height, so the columns line up whatever text
            // they hold.
            int height = ImageUtil.dp2px(activity, 45);

            for (UserInfoItem.BindListBean asset : asset_items) {
                LinearLayout assetItemLayout = new LinearLayout(activity);
                assetItemLayout.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.height = height;

                // An item with an empty value shows only its title.
                if (!TextUtils.isEmpty(asset.value)) {
                    TextView valueView = new TextView(activity);
                    valueView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    valueView.setTextColor(ContextCompat.getColor(activity, R.color.main_color));
                    valueView.setMaxLines(1);
                    valueView.setEllipsize(TextUtils.TruncateAt.END);
                    if (asset.getAction().equals("readTime")) {
                        // Logged-out users see "0" instead of the server value; the minutes suffix
                        // is appended either way.
                        String timeStr = (UserUtils.isLogin(activity) ? asset.value : "0")
                                + LanguageUtil.getString(activity, R.string.MineNewFragment_miuts);

                        TextStyleUtils times_d = new TextStyleUtils(activity, timeStr, valueView);
                        // The smaller size covers only the last two characters; for a 5-character
                        // timeStr the span runs from index 3 to 5.
                        times_d.setSizeSpan(11, timeStr.length() - 2, timeStr.length());
                        times_d.setSpanner();
                    } else {
                        if (UserUtils.isLogin(activity)) {
                            valueView.setText(asset.value);
                        } else {
                            valueView.setText("0");
                        }
                    }

                    LinearLayout.LayoutParams valueParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    valueParams.gravity = Gravity.CENTER_HORIZONTAL;

                    assetItemLayout.addView(valueView, valueParams);
                }

                TextView titleView = new TextView(activity);
                titleView.setText(asset.title);
                titleView.setTextColor(ContextCompat.getColor(activity, R.color.gray_b0));
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                titleView.setMaxLines(1);
                titleView.setEllipsize(TextUtils.TruncateAt.END);
                LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                titleParams.topMargin = ImageUtil.dp2px(activity, 5);
                titleParams.gravity = Gravity.CENTER_HORIZONTAL;
                assetItemLayout.addView(titleView, titleParams);

                assetItemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        asset.goHeadMine(activity);
                    }
                });


                // Each item gets a spacer on both sides: with 3 items the row holds 6 spacers, so
                // the two outer gaps get one share each and the gaps between items get two shares,
                // twice as wide.
                getWeightView(viewHolder.headAssetLayout);
                viewHolder.headAssetLayout.addView(assetItemLayout, layoutParams);
                getWeightView(viewHolder.headAssetLayout);
            }
        }
    }

    @Override
    protected void onUserVisibilityChanged(boolean isVisibleToUser) {
        super.onUserVisibilityChanged(isVisibleToUser);
        // Reloads on every switch to visible; becoming hidden does nothing.
        if (isVisibleToUser) {
            initData();
        }
    }

    @Override
    public int initContentView() {
        needsEventBus = true;
        return R.layout.fragment_mine;
    }


    @Override
    public void initData() {
        // pageSize is 0 only until the first response arrives, so the first call passes false and
        // every later call passes true; the reply is handed to the base class's responseListener.
        MainHttpTask.getInstance().getResultString(activity, pageSize != 0, "Mine", new MainHttpTask.GetHttpData() {
            @Override
            public void getHttpData(String response) {
                pageSize = 1;
                responseListener.onResponse(response);
            }
        });


            // The reading counts are requested apart from the main user data, so the two can
            // arrive in either order.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    readNum();
                }
            }).start();
    
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initInfo(String s) {

        Log.i("dxw","json: "+s);
        // Reading counts are requested again on every user-info response, including an empty one.
        new Thread(new Runnable() {
            @Override
            public void run() {
                readNum();
            }
        }).start();


        // An empty response leaves the header and list as they were.
        if (!TextUtils.isEmpty(s)) {
            UserInfoItem userInfoItem = HttpUtils.getGson().fromJson(s, UserInfoItem.class);

            // The units are stored under these fixed keys for later reads by the same keys.
            ShareUitls.putString(activity, "currencyUnit", userInfoItem.getUnit());
            ShareUitls.putString(activity, "goldUnit", userInfoItem.getCoinUnit());

            // The avatar loads only when a URL is present; otherwise the current image stays
            // unless the logged-out branch below resets it.
            if (userInfoItem.getAvatar() != null && !TextUtils.isEmpty(userInfoItem.getAvatar()))
                MyGlide.GlideImageHeadNoSize(activity, userInfoItem.getAvatar(), viewHolder.mine_avatar);

            // The user is treated as logged out when the server sends no uid or the local session
            // is not logged in; the stored token and UID are then blanked, and the header shows
            // the default avatar, login prompt and zero counts.
            if (TextUtils.isEmpty(userInfoItem.getUid()) || UserUtils.isLogin(activity) == false) {
                UserUtils.putToken(activity, "");
                UserUtils.putUID(activity, "");
                viewHolder.mine_login.setVisibility(View.GONE);
                viewHolder.mine_avatar.setImageResource(R.mipmap.icon_def_head);
                viewHolder.mine_login_register.setText(LanguageUtil.getString(activity, R.string.MineNewFragment_user_login));
                todayReadCount.setText("0w字");
                addUpReadCount.setText("0w字");
            } else {
                ShareUitls.putString(activity, "UserMobile", userInfoItem.getMobile());
                if (userInfoItem.getUser_token() == null && userInfoItem.getUid() == null) {
                    SettingActivity.exitUser(activity);

                    return;
                } else {
                    viewHolder.mine_login.setVisibility(View.VISIBLE);

                    viewHolder.mine_login_register.setText(userInfoItem.getNickname());

                    // With recharge or withdraw enabled the ID line shows the uid; the
                    // single-asset branch further down may then overwrite it.
                    if (Constant.USE_Recharge() || Constant.USE_WithDraw()) {
                        viewHolder.mine_user_id.setText("ID: " + userInfoItem.getUid());
                    } else {
                        // Otherwise the ID line shows a lone "readTime" asset as title, value and
                        // minutes suffix, so a title "Read " and value "30" give "Read 30" plus
                        // the suffix; any other case clears the line.
                        if (userInfoItem.asset_items != null && userInfoItem.asset_items.size() == 1) {
                            UserInfoItem.BindListBean bindListBean = userInfoItem.asset_items.get(0);
                            if (bindListBean.getAction().equals("readTime")) {
                                viewHolder.mine_user_id.setText(bindListBean.title + bindListBean.value
                                        + LanguageUtil.getString(activity, R.string.MineNewFragment_miuts));
                            } else {
                                viewHolder.mine_user_id.setText("");
                            }
                        } else {
                            viewHolder.mine_user_id.setText("");
                        }
                    }

                }
            }

            // USER_IS_VIP is a shared static set on every response: true only when is_vip is 1,
            // and forced false when VIP is disabled.
            if (Constant.USE_VIP()) {
                viewHolder.mine_vip_icon.setVisibility(View.VISIBLE);
                viewHolder.fragment_mine_head_vip_layout.setVisibility(View.VISIBLE);

                if (userInfoItem.getIs_vip() == 1) {
                    Constant.USER_IS_VIP = true;
                    viewHolder.mine_vip_icon.setImageResource(R.mipmap.icon_isvip);
                } else {
                    Constant.USER_IS_VIP = false;
                    viewHolder.mine_vip_icon.setImageResource(R.mipmap.icon_novip);
                }

                MineModel mineModel = userInfoItem.vip_info;
                // Without vip_info the banner keeps its previous text and image.
                if (mineModel != null) {
                    viewHolder.fragment_mine_vip_tv.setText(mineModel.desc);
                    viewHolder.fragment_mine_head_vip_layout.setVisibility(View.VISIBLE);
                    MyGlide.GlideImageNoSize(activity, userInfoItem.vip_info.icon, viewHolder.fragment_vip_bg);
                }
            } else {
                Constant.USER_IS_VIP = false;
                viewHolder.mine_vip_icon.setVisibility(View.GONE);
                viewHolder.fragment_mine_head_vip_layout.setVisibility(View.GONE);
            }



            // Two or more assets go to the row built by setAssetLayout; with zero or one the row
            // is hidden.
            if (userInfoItem.asset_items != null && userInfoItem.asset_items.size() > 1) {
                viewHolder.headAssetLayout.setVisibility(View.VISIBLE);
                setAssetLayout(userInfoItem.asset_items);
            } else {
                viewHolder.headAssetLayout.setVisibility(View.GONE);

                if (Constant.USE_Recharge() || Constant.USE_WithDraw()) {
                    // This runs after the ID line was set to the uid above, so a single "readTime"
                    // asset replaces it (with 0 for logged-out users) and a single other asset
                    // clears it; no assets keeps the uid.
                    if (userInfoItem.asset_items != null && userInfoItem.asset_items.size() == 1) {
                        UserInfoItem.BindListBean bindListBean = userInfoItem.asset_items.get(0);
                        if (bindListBean.getAction().equals("readTime")) {
                            if (UserUtils.isLogin(activity)) {
                                viewHolder.mine_user_id.setText(bindListBean.title + bindListBean.value
                                        + LanguageUtil.getString(activity, R.string.MineNewFragment_miuts));
                            } else {
                                viewHolder.mine_user_id.setText(bindListBean.title + "0"
                                        + LanguageUtil.getString(activity, R.string.MineNewFragment_miuts));
                            }
                        } else {
                            viewHolder.mine_user_id.setText("");
                        }
                    }
                }
            }


            // Any non-zero unread count shows the badge.
            if (userInfoItem.unread_message_num != 0) {
                viewHolder.fragment_mine_message_monitor.setVisibility(View.VISIBLE);
                viewHolder.fragment_mine_message_monitor.setBackground(MyShape.setMyshape(
                        7,
                        ContextCompat.getColor(activity, R.color.red)));
            } else {
                viewHolder.fragment_mine_message_monitor.setVisibility(View.GONE);
            }

            // Panel groups are flattened into mineModels in order, and each group's last kept item
            // gets a bottom line, so groups [a, b] and [c] give a without a line, b with one and c
            // with one.
            mineModels.clear();
            if (userInfoItem.getPanel_list() != null && !userInfoItem.getPanel_list().isEmpty()) {
                for (List<MineModel> son_list : userInfoItem.getPanel_list()) {
                    int sonNum = son_list.size();
                    for (int i = 0; i < sonNum; i++) {
                        MineModel mineModel = son_list.get(i);
                        // "myvip" entries, matched case-insensitively, are dropped for non-VIP
                        // users. One that ends its group hands the bottom line to the item before.
                        if (userInfoItem.getIs_vip() != 1 && "myvip".equalsIgnoreCase(mineModel.action)) {
                            if (i + 1 == sonNum && !mineModels.isEmpty())
                                mineModels.get(mineModels.size() - 1).setBottomLine(true);
                            continue;
                        }

                        mineModel.setBottomLine(i + 1 == sonNum);
                        mineModels.add(mineModel);
                    }
                }
            }
            // The adapter is notified even when the panel list is empty, so the list then clears.
            mineListAdapter.notifyDataSetChanged();
        }
    }



    @Override
    public void initView() {

        mineFragmentLayout.setPadding(0, notchHeight, 0, 0);


        setupRecyclerView(recyclerView, 1, 0);
        recyclerView.setLoadingMoreEnabled(false);
        // Inflated with no parent because addHeaderView attaches it to the list below.
        View view = LayoutInflater.from(activity).inflate(R.layout.fragment_mine_head, null);
        todayReadCount = view.findViewById(R.id.today_read_count);
        addUpReadCount = view.findViewById(R.id.add_up_read_count);

        // Binding happens here, before the banner sizing and login-state lines below read the
        // holder's fields.
        viewHolder = new ViewHolder(view);

        ViewGroup.LayoutParams layoutParams = viewHolder.fragment_vip_bg.getLayoutParams();
        // Banner width is the screen width less 30 dp, and height keeps a 690:90 ratio;
        // multiplying before dividing keeps integer precision, so 690 px wide gives 90 px and 1050
        // gives 136.
        int width = ScreenSizeUtils.getInstance(activity).getScreenWidth() - ImageUtil.dp2px(activity, 30);
        layoutParams.width = width;
        layoutParams.height = 90 * width / 690;
        viewHolder.fragment_vip_bg.setLayoutParams(layoutParams);

        // The separator line shows only when VIP is disabled.
        if (Constant.USE_VIP()) {
            viewHolder.fragment_mine_head_vip_layout.setVisibility(View.VISIBLE);
            viewHolder.line.setVisibility(View.GONE);
        } else {
            viewHolder.line.setVisibility(View.VISIBLE);
        }

        viewHolder.mine_login_LinearLayout.setPadding(0, ImageUtil.dp2px(activity, 20), 0, 0);


        recyclerView.addHeaderView(view);
        mineListAdapter = new MineListAdapter(activity, mineModels, false);
        recyclerView.setAdapter(mineListAdapter);

        // Shows the logged-out header at once, before any network data arrives.
        if (!UserUtils.isLogin(activity)) {
            viewHolder.mine_avatar.setImageResource(R.mipmap.icon_def_head);
            viewHolder.mine_login_register.setText(LanguageUtil.getString(activity, R.string.MineNewFragment_user_login));
            viewHolder.mine_login.setVisibility(View.GONE);
        } else {
            viewHolder.mine_login.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the Umeng share SDK so its callbacks receive them.
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Type 1 (sign-in state changed) reloads the tab. The null check covers a fragment that is no
     * longer attached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshMine(RefreshMine refreshMine) {
        if (refreshMine.type == 1 && getActivity() != null) {
            initData();
        }
    }


    /**
     * An inner, non-static class, so onClick can use the fragment's activity, lastUpdateTime and
     * startActivity.
     */
    public class ViewHolder {
        @BindView(R.id.mine_avatar)
        RoundImageView mine_avatar;
        @BindView(R.id.mine_login_register)
        TextView mine_login_register;
        @BindView(R.id.mine_login)
        LinearLayout mine_login;
        @BindView(R.id.mine_user_id)
        TextView mine_user_id;
        @BindView(R.id.mine_login_LinearLayout)
        RelativeLayout mine_login_LinearLayout;
        @BindView(R.id.fragment_mine_message)
        ImageView messageImg;
        @BindView(R.id.fragment_mine_message_monitor)
        View fragment_mine_message_monitor;

        @BindView(R.id.fragment_vip_bg)
        ImageView fragment_vip_bg;

        @BindView(R.id.mine_vip_icon)
        ImageView mine_vip_icon;

        @BindView(R.id.fragment_mine_vip_tv)
        TextView fragment_mine_vip_tv;

        @BindView(R.id.fragment_mine_head_vip_layout)
        LinearLayout fragment_mine_head_vip_layout;

        @BindView(R.id.fragment_mine_vip_layout_view)
        View line;

        @BindView(R.id.item_head_asset)
        LinearLayout headAssetLayout;




        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }


        @OnClick({R.id.mine_login_LinearLayout, R.id.fragment_mine_message_layout, R.id.fragment_mine_vip_layout})
        public void onClick(View view) {
            long currentTime = System.currentTimeMillis();
            // A tap within 700 ms of the last accepted one is dropped, across all three targets:
            // with a tap accepted at 1000 ms, one at 1500 is ignored and one at 1800 goes through.
            if (currentTime - lastUpdateTime <= 700) return;
            lastUpdateTime = currentTime;

            switch (view.getId()) {
                case R.id.mine_login_LinearLayout:
                    //去用户信息页面
                    if (LoginUtils.goToLogin(activity)) {
                        startActivity(new Intent(activity, UserInfoActivity.class));
                    }
                    break;

                case R.id.fragment_mine_message_layout:
                    //去消息中心
                    if (LoginUtils.goToLogin(activity)){
                        startActivity(new Intent(activity, BaseOptionActivity.class)
                                .putExtra("OPTION", 17)
                                .putExtra("title", LanguageUtil.getString(activity,R.string.activity_message_notice_title)));
                    }
                    break;

                case R.id.fragment_mine_vip_layout:
                    // With VIP disabled the tap does nothing, though it has already reset the 700
                    // ms guard.
                    if (!Constant.USE_VIP()) return;
                    //VIP界面
                    startActivity(new Intent(activity, RechargeActivity.class)
                            .putExtra("RechargeTitle", LanguageUtil.getString(activity, R.string.BaoyueActivity_title))
                            .putExtra("RechargeType", "vip"));
                    break;


            }
        }
    }

    /**
     * Needs initView to have run, since viewHolder and the adapter are used; the adapter is
     * notified so the list rows redraw with the new colors.
     */
    public void onThemeChanged() {
        mineFragmentLayout.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity));
        viewHolder.mine_login_register.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        ColorsUtil.setTintColor(viewHolder.messageImg, ColorsUtil.getFontWhiteOrBlackColor(activity));
        viewHolder.fragment_mine_head_vip_layout.setBackgroundColor(ColorsUtil.getAppBackGroundColor(activity));
        viewHolder.line.setBackgroundColor(ColorsUtil.getAppBackGroundColor(activity));
        mineListAdapter.notifyDataSetChanged();
    }

    /**
     * Requests the reading counts for the stored UID and writes them to the two header TextViews;
     * a failure or a non-zero code leaves the values last shown.
     */
    public  void readNum(){
        HttpUtils.getInstance().sendRequestReaderGet(activity, Constant.getBaseUrl(), "/userggds/read-num",
                UserUtils.getUID(activity), new Okhttp3Utils.NetCallback() {
                    @Override
                    public void loadImage(Bitmap bitmap) {

                    }

                    @Override
                    public void onSuccess(int code, String result) {
                        Log.i("Goku", "onSuccess api is /userggds/read-num result:" + result);

                        // Any exception or error while parsing or updating is caught below and
                        // only logged.
                        try {
                            ReadNumResponse readNumResponse =
                                    new Gson().fromJson(result, ReadNumResponse.class);
                            // Only a parsed response with code 0 and non-null data updates the
                            // counts.
                            if (readNumResponse != null &&  readNumResponse.getData() != null && readNumResponse.getCode() == 0){
                                final  DataBeanXX dataBean = readNumResponse.getData();

                                // With no host activity the counts are reset to zero instead of
                                // showing the response values.
                                if (getActivity() == null){
                                    todayReadCount.setText("0w字");
                                    addUpReadCount.setText("0w字");
                                }else {
                                    // runOnUiThread keeps the TextView updates on the main thread,
                                    // whatever thread delivered the callback.
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The int cast truncates, so a value of 3.9 shows as
                                            // 3.
                                            todayReadCount.setText(
                                                    (int) dataBean.getTodayNum() + "w字"
                                            );

                                            addUpReadCount.setText((int) dataBean.getTotalNum() + "w字"
                                            );
                                        }
                                    });
                                }
                            }
                        } catch (Throwable e) {
                            Log.i("Goku", "current request is wrong");
                        }
                    }

                    @Override
                    public void onFailure(int code, String error) {

                    }
                });
    }
}
