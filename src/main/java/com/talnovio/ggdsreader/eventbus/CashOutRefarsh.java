/*
 * Event with no data; its arrival alone is the signal.
 */
package com.talnovio.ggdsreader.eventbus;

public class CashOutRefarsh {
    // 关闭提现页面 刷新数据
    public CashOutRefarsh(){
    }
}
