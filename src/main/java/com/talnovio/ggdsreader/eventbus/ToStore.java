package com.talnovio.ggdsreader.eventbus;

/**
 * Asks the main screen to switch tabs: PRODUCT is the tab (-1 only shows or hides the bottom bar
 * by SHELF_DELETE_OPEN).
 */
public class ToStore {
    public int PRODUCT;
    public boolean SHELF_DELETE_OPEN;

    public ToStore(int PRODUCT) {
        this.PRODUCT = PRODUCT;
    }
}
