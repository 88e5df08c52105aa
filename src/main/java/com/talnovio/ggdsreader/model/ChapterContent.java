package com.talnovio.ggdsreader.model;

/**
 * A chapter's text as the server sends it; words is its length in characters.
 */
public class ChapterContent {
    private long chapter_id;
    private String content;
    private String update_time;
    private int words;

    public long getChapter_id() {
        return chapter_id;
    }

    public String getContent() {
        return content;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public int getWords() {
        return words;
    }
}
