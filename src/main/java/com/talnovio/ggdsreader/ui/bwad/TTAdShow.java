package com.talnovio.ggdsreader.ui.bwad;

import android.app.Activity;

/**
 * Stand-in for the rewarded video ad: there is no ad service, so no video plays and the reward is
 * never verified.
 */
public class TTAdShow {

    public interface OnRewardVerify {
        void onReward(boolean isVerify, String advertId);
    }

    public static void loadRewardAd(Activity activity, int type, OnRewardVerify onRewardVerify) {
        onRewardVerify.onReward(false, "");
    }
}
