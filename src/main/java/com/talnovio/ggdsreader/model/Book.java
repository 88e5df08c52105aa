/*
 * ObjectBox entity for one book on this device. The public fields are its stored columns, and the
 * accessors read and write them directly. The current chapter fields hold the reading position
 * that the shelf shows.
 */
package com.talnovio.ggdsreader.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * A book kept on this device; stored under its server id, so storing it again replaces it.
 * is_collect 1 = on the shelf.
 */
@Entity
public class Book implements java.io.Serializable {
    /**
     * With assignable set, the value put in book_id is used as the key instead of one the store
     * would generate.
     */
    @Id(assignable = true)
    public long book_id;
    public String name;
    public String cover;
    public String author;
    public String description;
    public int total_chapters;
    /**
     * Together with current_chapter_displayOrder, this records where reading stopped in the book.
     */
    public long current_chapter_id;
    public int current_chapter_displayOrder;
    public int is_collect;
    public int is_read;
    public boolean isRecommend;

    public long getBook_id() {
        return book_id;
    }

    public void setBook_id(long book_id) {
        this.book_id = book_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The setter's name is singular, but it writes total_chapters.
     */
    public void setTotal_chapter(int total_chapters) {
        this.total_chapters = total_chapters;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public long getCurrent_chapter_id() {
        return current_chapter_id;
    }
}
