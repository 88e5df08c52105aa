/*
 * Event built either with a user choice code or with the other-screen flag. The flag form leaves
 * userChooseType at 0, which reads the same as choice 0.
 */
package com.talnovio.ggdsreader.eventbus;

public class ShelfBackupRefresh {
    public int userChooseType;//0:继续使用当前云存档 1:继续使用现在使用的云存档 2:用当前云存档替换现在使用的书籍
    public boolean isOtherSynchronization;//是否是在其他界面的弹窗选择

    public ShelfBackupRefresh(int type){
        this.userChooseType = type;
    }

    public ShelfBackupRefresh(boolean isOtherSynchronization){
        this.isOtherSynchronization = isOtherSynchronization;
    }
}
