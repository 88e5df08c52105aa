/*
 * Holds the book info response: book carries one book's id, name, cover, author, description and
 * chapter count.
 */
package com.talnovio.ggdsreader.model;

/**
 * The data of /book/info.
 */
public class InfoBookItem {
    public BookInfo book;

    public static class BookInfo {
        public long book_id;
        public String name;
        public String cover;
        public String author;
        public String description;
        public int total_chapters;
    }
}
