package com.talnovio.ggdsreader.ui.bwad;

/**
 * Stand-in for the ad SDK wrapper base: no ad service is linked into this build, so no ad is ever
 * served.
 */
public abstract class BaseSdkAdUtils {

    /**
     * 加载开屏广告
     */
    public abstract void loadSplashAd();
}
