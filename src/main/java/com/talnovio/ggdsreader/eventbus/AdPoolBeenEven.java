/*
 * Event carrying a FrameLayout together with a flag telling the receiver whether it belongs to a
 * page view.
 */
package com.talnovio.ggdsreader.eventbus;

import android.widget.FrameLayout;

public class AdPoolBeenEven {
    public boolean isPageView = false;
    public FrameLayout frameLayout;


    public AdPoolBeenEven(boolean isPageView,FrameLayout frameLayout) {
        this.frameLayout = frameLayout;
        this.isPageView = isPageView;
    }
}
