/*
 * Event carrying one isNight flag given at construction.
 */
package com.talnovio.ggdsreader.eventbus;

public class UseNightModeEvent {
    public boolean isNight;

    public UseNightModeEvent(boolean isNight){
        this.isNight=isNight;
    }
}
