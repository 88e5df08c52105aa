package com.fm.openinstall.model;

/**
 * Stand-in for OpenInstall's AppData (install attribution SDK, not served): channel and data.
 */
public class AppData {

    private final String channel;
    private final String data;

    public AppData(String channel, String data) {
        this.channel = channel;
        this.data = data;
    }

    public String getChannel() {
        return channel;
    }

    public String getData() {
        return data;
    }
}
