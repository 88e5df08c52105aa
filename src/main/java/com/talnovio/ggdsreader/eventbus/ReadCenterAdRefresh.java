/*
 * Event whose single flag tells receivers whether the load succeeded.
 */
package com.talnovio.ggdsreader.eventbus;

/**
 * 阅读中心广告刷新
 */
public class ReadCenterAdRefresh {

    public boolean isLoadSuccess;

    public ReadCenterAdRefresh(boolean isLoadSuccess) {
        this.isLoadSuccess = isLoadSuccess;
    }
}
