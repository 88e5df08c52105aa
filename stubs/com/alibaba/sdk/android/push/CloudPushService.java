package com.alibaba.sdk.android.push;

import android.content.Context;

import java.util.UUID;

/**
 * Stand-in for the Alibaba push SDK's CloudPushService (push SDK, not served): plain; register
 * succeeds and gives this install a device id.
 */
public class CloudPushService {

    private String deviceId;

    public void register(Context context, CommonCallback callback) {
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString().replace("-", "");
        }
        callback.onSuccess("success");
    }

    public String getDeviceId() {
        return deviceId;
    }
}
