package com.talnovio.ggdsreader.eventbus;

import com.talnovio.ggdsreader.model.Book;

/**
 * The book's reading record changed, so the shelf shows its new current chapter.
 */
public class RefreshShelfCurrent {
    public int productType;
    public Book book;

    public RefreshShelfCurrent(int productType, Book book) {
        this.productType = productType;
        this.book = book;
    }
}
