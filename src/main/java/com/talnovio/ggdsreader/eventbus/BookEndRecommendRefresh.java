/*
 * Event passing two completion flags from the end of a book, both set at construction.
 */
package com.talnovio.ggdsreader.eventbus;

public class BookEndRecommendRefresh {

    public boolean isFinish;
    public boolean isFinishAll;

    public BookEndRecommendRefresh(boolean isFinish, boolean isFinishAll) {
        this.isFinish = isFinish;
        this.isFinishAll = isFinishAll;
    }
}
