/*
 * Empty event with no fields; posting it is the whole signal.
 */
package com.talnovio.ggdsreader.eventbus;

public class RefreshBookInfoStatusBar {
    public RefreshBookInfoStatusBar(){}
}
