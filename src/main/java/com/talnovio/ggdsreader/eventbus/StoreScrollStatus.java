/*
 * Event with a product type, a scroll offset and a background-change flag. The constructor leaves
 * status false and textView null.
 */
package com.talnovio.ggdsreader.eventbus;

import android.widget.TextView;

public class StoreScrollStatus {
    public boolean status;
    public int productType;
    public boolean isChangeBg;

    public TextView textView;

    public int scrollY;

    public StoreScrollStatus(int productType, boolean isChange, int scrollY) {
        this.productType = productType;
        this.scrollY = scrollY;
        this.isChangeBg = isChange;
    }
}
