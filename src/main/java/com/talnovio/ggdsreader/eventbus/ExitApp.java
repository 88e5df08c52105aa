/*
 * Event carrying a single int type code, set at construction.
 */
package com.talnovio.ggdsreader.eventbus;

public class ExitApp {
    public int type;

    public ExitApp(int type) {
        this.type = type;
    }
}
