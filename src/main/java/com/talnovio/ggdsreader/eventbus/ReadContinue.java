/*
 * Event handing receivers the Book passed at construction.
 */
package com.talnovio.ggdsreader.eventbus;

import com.talnovio.ggdsreader.model.Book;

public class ReadContinue {
    public Book book;

    public ReadContinue(Book book) {
        this.book = book;
    }
}
