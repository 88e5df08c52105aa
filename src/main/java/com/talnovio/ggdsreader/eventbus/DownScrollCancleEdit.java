/*
 * Event identifying one item to the receiver by product type and id.
 */
package com.talnovio.ggdsreader.eventbus;

public class DownScrollCancleEdit {
    public int productType;
    public long id;

    public DownScrollCancleEdit(int productType, long id) {
        this.productType = productType;
        this.id = id;
    }
}
