/*
 * Empty event with no fields; its arrival is the whole message.
 */
package com.talnovio.ggdsreader.eventbus;

/**
 * 书架搜索删除事件
 */
public class ShelfDeleteRefresh {
    public ShelfDeleteRefresh() {
    }
}
