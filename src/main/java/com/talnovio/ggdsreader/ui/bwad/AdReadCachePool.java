package com.talnovio.ggdsreader.ui.bwad;

/**
 * Stand-in for the reader's ad cache: no ad is ever loaded, so there is nothing to keep or drop.
 */
public class AdReadCachePool {

    private static AdReadCachePool adReadCachePool;

    public static AdReadCachePool getInstance() {
        if (adReadCachePool == null) {
            adReadCachePool = new AdReadCachePool();
        }
        return adReadCachePool;
    }

    public void onCancel() {

    }
}
