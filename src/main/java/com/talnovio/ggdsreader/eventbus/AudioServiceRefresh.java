/*
 * Mutable event holding two independent flags, show and cancel, set in the constructor and
 * readable or changeable later through its accessors.
 */
package com.talnovio.ggdsreader.eventbus;

public class AudioServiceRefresh {

    private boolean isShow;
    private boolean isCancel;

    public AudioServiceRefresh(boolean isShow, boolean isCancel) {
        this.isShow = isShow;
        this.isCancel = isCancel;
    }

    public boolean isCancel() {
        return isCancel;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setCancel(boolean cancel) {
        isCancel = cancel;
    }

    public void setShow(boolean show) {
        isShow = show;
    }
}
