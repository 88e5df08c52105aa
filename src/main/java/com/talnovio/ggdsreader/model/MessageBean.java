/*
 * current_page and total_page locate this page; list holds its messages.
 */
package com.talnovio.ggdsreader.model;

import java.util.List;

/**
 * One page of /user/new-message.
 */
public class MessageBean {
    public int current_page;
    public int total_page;
    public List<MessageListBean> list;
}
