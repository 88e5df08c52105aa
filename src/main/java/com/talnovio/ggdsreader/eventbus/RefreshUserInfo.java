/*
 * Event with one isRefresh flag. The constructor unboxes a Boolean, so passing null throws
 * NullPointerException.
 */
package com.talnovio.ggdsreader.eventbus;

public class RefreshUserInfo {
    public boolean isRefresh;

    public RefreshUserInfo(Boolean isRefresh) {
        this.isRefresh = isRefresh;
    }
}
