/*
 * Event pairing a Book with its chapter list so the receiver gets both in one post. The
 * constructor stores both references without copying.
 */
package com.talnovio.ggdsreader.eventbus;

import com.talnovio.ggdsreader.model.Book;
import com.talnovio.ggdsreader.model.BookChapter;

import java.util.List;

/**
 * 阅读页Catalog 上滑开启的 目录页面刷新查看章节权限
 */
public class RefreshCatalogChapterList {
    public Book book;
    public List<BookChapter> bookChapterList;

    public RefreshCatalogChapterList(Book book, List<BookChapter> bookChapterList) {
        this.book = book;
        this.bookChapterList = bookChapterList;
    }
}
