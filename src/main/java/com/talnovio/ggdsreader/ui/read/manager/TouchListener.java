/*
 * Callbacks that report reader touch results: a centre tap, page turns, closing popups, video, and
 * per-chapter ticket, comment, reward and purchase actions.
 */
package com.talnovio.ggdsreader.ui.read.manager;

import com.talnovio.ggdsreader.model.BookChapter;

public interface TouchListener {

    /**
     * 中间点击
     */
    void center(boolean isMedia);

    void onTicket(BookChapter bookChapter);
    void onComment(BookChapter bookChapter);
    void onReward(BookChapter bookChapter);
    /**
     * 查看视频
     */
    void lookVideo();
    /**
     * 下一页
     */
    void nextPage(boolean p1,boolean p2);

    /**
     * 上一页
     */
    void prePage();

    /**
     * 取消掉弹起的view
     */
    void cancel(boolean isCenter);
    /**
     * Returns a boolean, unlike the other callbacks.
     */
    boolean onTouch();

    /**
     * 章节购买
     */
    void purchase(int type,BookChapter bookChapter);
}
