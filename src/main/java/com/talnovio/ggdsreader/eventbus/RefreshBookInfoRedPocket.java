/*
 * Event with a single isDownLoadBook flag supplied at construction.
 */
package com.talnovio.ggdsreader.eventbus;

//书籍详情页题目答案提交回调更新
public class RefreshBookInfoRedPocket {
    public boolean isDownLoadBook;

    public RefreshBookInfoRedPocket(boolean isDownLoadBook ) {
        this.isDownLoadBook=isDownLoadBook;
    }
}
