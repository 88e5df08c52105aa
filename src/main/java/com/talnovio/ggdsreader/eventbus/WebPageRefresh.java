/*
 * Empty event with no fields, so the type itself is the message.
 */
package com.talnovio.ggdsreader.eventbus;

/**
 * 被授权页面 刷新
 */
public class WebPageRefresh {
    public WebPageRefresh() {
    }
}
