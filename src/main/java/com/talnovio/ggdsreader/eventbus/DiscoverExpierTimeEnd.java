package com.talnovio.ggdsreader.eventbus;

/**
 * 发现 领现金 时间到了
 */
public class DiscoverExpierTimeEnd {
    /**
     * Carries no data; subscribers react to the event type alone.
     */
    public DiscoverExpierTimeEnd() {
    }
}
