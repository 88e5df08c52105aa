/*
 * Event carrying a single int resp value set at construction.
 */
package com.talnovio.ggdsreader.eventbus;

//充值成功后刷新判断是否解锁
public class RefreshRecharge {
    public int resp;

    public RefreshRecharge(int resp) {
        this.resp = resp;
    }
}
