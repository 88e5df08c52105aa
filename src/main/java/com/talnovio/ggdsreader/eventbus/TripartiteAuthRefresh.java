/*
 * Empty event; receivers act on its arrival alone, with no payload.
 */
package com.talnovio.ggdsreader.eventbus;

/**
 * 第三方认证回来，让阅读界面 刷新广告
 */
public class TripartiteAuthRefresh {
    public TripartiteAuthRefresh() {

    }
}
