/*
 * A plain holder for one row of user information: title, a short right-hand text, flags for a
 * dialog, a badge and an avatar, the avatar name and a top-line flag. All values come in through
 * the constructor in that order, and the getters and setters only read and write them.
 */
package com.talnovio.ggdsreader.model;

public class MineUserInfoBean {
    private String avatar;//头像名称
    public String title;//标题
    public boolean isDialog; //是否有新弹窗
    public boolean subscript; //是否有角标
    public boolean isAvatar; //是否有头像
    public String itemName;//右边小描述
    /**
     * No getter or setter exists, so callers read the public field directly.
     */
    public boolean isTopLine;

    public MineUserInfoBean(String title, String itemName, boolean isDialog, boolean subscript, boolean isAvatar, String avatar,boolean isTopLine) {
        this.title = title;
        this.itemName = itemName;
        this.isDialog = isDialog;
        this.subscript = subscript;
        this.isAvatar = isAvatar;
        this.avatar = avatar;
        this.isTopLine = isTopLine;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getItemName() {
        return itemName;
    }

    public String getTitle() {
        return title;
    }

    public boolean isAvatar() {
        return isAvatar;
    }

    public boolean isDialog() {
        return isDialog;
    }

    public boolean isSubscript() {
        return subscript;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * This overload of setAvatar sets the isAvatar flag, not the avatar name; which one runs
     * depends on whether a String or a boolean is passed.
     */
    public void setAvatar(boolean avatar) {
        isAvatar = avatar;
    }

    public void setDialog(boolean dialog) {
        isDialog = dialog;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setSubscript(boolean subscript) {
        this.subscript = subscript;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
