/*
 * Event carrying one flag, isDownLoadBookTip, set through its only constructor.
 */
package com.talnovio.ggdsreader.eventbus;

/**
 * 用户点赞后,书籍下载弹窗的提示语
 */
public class RefreshBookDownTips {
    public RefreshBookDownTips(boolean isDownLoadBookTip) {
        this.isDownLoadBookTip = isDownLoadBookTip;
    }

    public boolean isDownLoadBookTip;
}
