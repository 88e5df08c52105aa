/*
 * Event carrying an int type code for a dark mode change.
 */
package com.talnovio.ggdsreader.eventbus;

public class DarkModeRefresh {
    public int type;

    public DarkModeRefresh(int type) {
        this.type = type;
    }
}
