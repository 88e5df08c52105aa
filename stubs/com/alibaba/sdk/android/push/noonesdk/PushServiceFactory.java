package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;

/**
 * Stand-in for the Alibaba push SDK's PushServiceFactory (push SDK, not served): plain.
 */
public final class PushServiceFactory {

    private static CloudPushService service;

    private PushServiceFactory() {
    }

    public static void init(Context context) {
        if (service == null) {
            service = new CloudPushService();
        }
    }

    public static CloudPushService getCloudPushService() {
        return service;
    }
}
