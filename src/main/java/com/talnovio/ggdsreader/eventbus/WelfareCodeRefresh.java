/*
 * Event carrying a tips string for the receiver to use.
 */
package com.talnovio.ggdsreader.eventbus;

public class WelfareCodeRefresh {
    public String tips;

    public WelfareCodeRefresh(String tips) {
        this.tips = tips;
    }
}
