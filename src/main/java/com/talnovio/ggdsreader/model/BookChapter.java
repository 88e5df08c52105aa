package com.talnovio.ggdsreader.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * A chapter of a book's catalog; stored under its server id. chapter_path is where its text is
 * kept once downloaded (chapter_text holds it too).
 */
@Entity
public class BookChapter {
    @Id(assignable = true)
    public long chapter_id;
    public long book_id;
    public String chapter_title;
    public int display_order;
    public int is_preview;
    public String update_time;
    public String chapter_path;
    public String chapter_text;

    public long getChapter_id() {
        return chapter_id;
    }

    public String getChapter_title() {
        return chapter_title;
    }

    public String getChapter_path() {
        return chapter_path;
    }
}
