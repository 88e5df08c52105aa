/*
 * Event reporting an added shelf item as a product-type code plus that item's id.
 */
package com.talnovio.ggdsreader.eventbus;

public class AddShelfSuccess {
    public int productType;
    public long productType_id;

    public AddShelfSuccess(int productType, long productType_id) {
        this.productType = productType;
        this.productType_id = productType_id;
    }
}
