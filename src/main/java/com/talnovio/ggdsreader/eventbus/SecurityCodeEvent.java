/*
 * Empty event; subscribers respond only to its being posted.
 */
package com.talnovio.ggdsreader.eventbus;

/**
 * 发送验证码返回事件处理
 */
public class SecurityCodeEvent {
    public SecurityCodeEvent() {

    }
}
