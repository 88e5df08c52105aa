/*
 * Shelf event holding either a whole Book list or one Book with an ADD code. ADD stays -1 and flag
 * stays false unless they are set directly.
 */
package com.talnovio.ggdsreader.eventbus;

import com.talnovio.ggdsreader.model.Book;

import java.util.List;

public class RefreshBookSelf {

    public List<Book> Books;
    public Book Book;
    public boolean flag;
    public int ADD = -1;

    public RefreshBookSelf(List<Book> Books) {
        this.Books = Books;
    }

    public RefreshBookSelf(Book Book, int ADD) {
        this.Book = Book;
        this.ADD = ADD;
    }
}
