package com.talnovio.ggdsreader.utils.cache;

import android.content.Context;

import io.objectbox.BoxStore;

public class ClearCacheManager {

    /**
     * Deletes the ObjectBox store's files; the store must not be open.
     */
    public static void clearObjectBoxAllCache(Context context) {
        BoxStore.deleteAllFiles(context, null);
    }
}
