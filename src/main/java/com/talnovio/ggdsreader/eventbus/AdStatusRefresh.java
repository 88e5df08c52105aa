/*
 * Event whose StartAutoBuy flag stays false when it is built with the no-argument constructor.
 */
package com.talnovio.ggdsreader.eventbus;

public class AdStatusRefresh {
    public boolean StartAutoBuy;

    public AdStatusRefresh(boolean startAutoBuy) {
        StartAutoBuy = startAutoBuy;
    }

    public AdStatusRefresh() {
    }
}
