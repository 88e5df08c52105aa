package com.umeng.socialize;

/**
 * Stand-in for UMeng share's PlatformConfig (share/third-party login SDK, not served): plain.
 */
public final class PlatformConfig {

    private PlatformConfig() {
    }

    public static void setWeixin(String appId, String secret) {
    }

    public static void setWXFileProvider(String authority) {
    }

    public static void setQQZone(String appId, String secret) {
    }

    public static void setQQFileProvider(String authority) {
    }
}
