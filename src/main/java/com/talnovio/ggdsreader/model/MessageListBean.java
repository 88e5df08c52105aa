package com.talnovio.ggdsreader.model;

/**
 * One message of the message centre.
 */
public class MessageListBean {
    public String title;
    public String content;
    public String created_at;
}
