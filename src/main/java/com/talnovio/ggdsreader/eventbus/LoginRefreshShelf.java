/*
 * Event carrying one isFinish flag set at construction.
 */
package com.talnovio.ggdsreader.eventbus;

public class LoginRefreshShelf {
    public boolean isFinish;

    public LoginRefreshShelf(boolean isFinish) {
        this.isFinish = isFinish;
    }
}
