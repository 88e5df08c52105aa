/*
 * Event with no data; receivers react to its arrival alone.
 */
package com.talnovio.ggdsreader.eventbus;

/**
 * 答题 - 跳转广告事件处理
 */
public class AnswerRefresh {
    public AnswerRefresh() {

    }
}
