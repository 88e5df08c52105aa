package com.talnovio.ggdsreader.eventbus;

/**
 * The shelf of productType changed as refreshBookSelf says.
 */
public class RefreshShelf {
    public int productType;
    public RefreshBookSelf refreshBookSelf;

    public RefreshShelf(int productType, RefreshBookSelf refreshBookSelf) {
        this.productType = productType;
        this.refreshBookSelf = refreshBookSelf;
    }
}
