/*
 * Event whose one flag is supplied by its only constructor.
 */
package com.talnovio.ggdsreader.eventbus;

/**
 * 任务中心
 */
public class RefreshTaskCenter {
    public RefreshTaskCenter(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    public boolean isRefresh;//是否通知刷新
}
