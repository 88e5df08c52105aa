package com.talnovio.ggdsreader.ui.bwad;

import android.app.Activity;
import android.widget.FrameLayout;

/**
 * Stand-in for the splash ad of the ad SDK: there is no ad service, so every load reports an
 * error and nothing is put into the ad layout.
 */
public class CsjSdkAd extends BaseSdkAdUtils {

    private final SdkAdLordResult sdkAdLordResult;

    public CsjSdkAd(Activity activity, String adKey, FrameLayout adLayout, SdkAdLordResult sdkAdLordResult) {
        this.sdkAdLordResult = sdkAdLordResult;
    }

    @Override
    public void loadSplashAd() {
        sdkAdLordResult.onError(-1, "no ad");
    }
}
