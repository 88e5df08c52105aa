/*
 * Event carrying one code string, stored as it is given.
 */
package com.talnovio.ggdsreader.eventbus;

public class WeChatLoginRefresh {
    public String code;
    public WeChatLoginRefresh(String code) {
        this.code = code;
    }
}
