/*
 * Event with no fields; posting it is itself the notice.
 */
package com.talnovio.ggdsreader.eventbus;

/**
 * 打赏 - 跳转广告事件处理
 */
public class RewardRefresh {
    public RewardRefresh() {

    }
}
