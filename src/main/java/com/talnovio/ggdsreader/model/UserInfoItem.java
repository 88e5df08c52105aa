package com.talnovio.ggdsreader.model;

import android.app.Activity;

import java.util.List;

/**
 * The user centre ("Mine"): account, units, assets, VIP banner, unread count and the panel rows
 * in groups.
 */
public class UserInfoItem {

    private String uid;
    private String user_token;
    private String nickname;
    private String avatar;
    private String mobile;
    private String unit;
    private String coinUnit;
    private int is_vip;
    public int unread_message_num;
    public MineModel vip_info;
    public List<BindListBean> asset_items;
    private List<List<MineModel>> panel_list;

    public String getUid() {
        return uid;
    }

    public String getUser_token() {
        return user_token;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUnit() {
        return unit;
    }

    public String getCoinUnit() {
        return coinUnit;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public List<List<MineModel>> getPanel_list() {
        return panel_list;
    }

    /**
     * One asset of the header row (balance, cash, reading time).
     */
    public static class BindListBean {
        public String title;
        public String value;
        private String action;

        public String getAction() {
            return action;
        }

        /**
         * Reading time opens nothing; any other asset opens what the panel row of the same action
         * opens.
         */
        public void goHeadMine(Activity activity) {
            if (!"readTime".equals(action)) {
                MineModel mineModel = new MineModel(false, title, value, null, null, action, 1);
                mineModel.mineOption(activity, mineModel);
            }
        }
    }
}
