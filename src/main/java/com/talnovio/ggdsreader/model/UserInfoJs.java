package com.talnovio.ggdsreader.model;

/**
 * What the web page's bridge calls get back about the device and the user, as JSON.
 */
public class UserInfoJs {

    private String os;
    private String uid;
    private String channel;

    public void setOs(String os) {
        this.os = os;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
