/*
 * Event carrying a URI string, which the no-argument constructor leaves null.
 */
package com.talnovio.ggdsreader.eventbus;

public class RefreshMineListItem {

    public String mCutUri;

    public RefreshMineListItem(String mCutUri) {
        this.mCutUri = mCutUri;
    }

    public RefreshMineListItem() {
    }
}
