/*
 * Event from the reader's bottom tab: an int type selecting the action and a content string, plus
 * either a chapter id or a second string, depending on the constructor used.
 */
package com.talnovio.ggdsreader.eventbus;

public class BookBottomTabRefresh {

    private int type;
    private String content;// 目录、黑夜模式、字体颜色
    private long chapterId;
    /**
     * Null unless it is set by the two-string constructor or setContent_ticket. Likewise chapterId
     * stays 0 unless the long constructor or its setter supplies it.
     */
    private String content_ticket;

    public BookBottomTabRefresh(int type, String content) {
        this.type = type;
        this.content = content;
    }

    /**
     * The overloads differ only in the third argument's type: a String picks this one, a long
     * picks the one below.
     */
    public BookBottomTabRefresh(int type, String content, String content_ticket) {
        this.type = type;
        this.content = content;
        this.content_ticket = content_ticket;
    }

    public BookBottomTabRefresh(int type, String content, long chapterId) {
        this.type = type;
        this.content = content;
        this.chapterId = chapterId;
    }

    public long getChapterId() {
        return chapterId;
    }

    public String getContent() {
        return content;
    }

    public String getContent_ticket() {
        return content_ticket;
    }

    public int getType() {
        return type;
    }

    public void setChapterId(long chapterId) {
        this.chapterId = chapterId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContent_ticket(String content_ticket) {
        this.content_ticket = content_ticket;
    }

    public void setType(int type) {
        this.type = type;
    }
}
