/*
 * Event carrying one int type code chosen by the sender.
 */
package com.talnovio.ggdsreader.eventbus;

public class RefreshMine {
    public int type;

    public RefreshMine(int type) {
        this.type = type;
    }

}
