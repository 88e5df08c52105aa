/*
 * Request body filled in through its setters and turned into JSON by toJSONString. Each private
 * field becomes a JSON key under its own name.
 */
package com.talnovio.ggdsreader.model.request;

import com.google.gson.Gson;

/**
 * Body of the red-pocket and reading requests: the book, chapter, user, agreement ("Y"/"N") and
 * commission.
 */
public class CommonBwBookRequest {
    private int bookId;
    private int chapterId;
    private int uid;
    private String xieyi;
    private float yongjin;

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public String getXieyi() {
        return xieyi;
    }

    public void setXieyi(String xieyi) {
        this.xieyi = xieyi;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setYongjin(float yongjin) {
        this.yongjin = yongjin;
    }

    /**
     * Each call builds a new Gson. Number fields that were never set are sent as 0. An unset xieyi
     * is left out, because Gson skips null fields by default.
     */
    public String toJSONString() {
        return new Gson().toJson(this);
    }
}
