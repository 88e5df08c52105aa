/*
 * One lazily created instance holds an LruCache whose budget is an eighth of the maximum heap,
 * counted in bytes, and clearCache evicts every entry.
 */
package com.talnovio.ggdsreader.utils.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Bitmaps kept in memory, up to an eighth of the heap.
 */
public class BitmapCache {

    private static BitmapCache bitmapCache;
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            // Counts each entry by its pixel bytes, so a 100x100 ARGB_8888 bitmap takes 40000 of
            // the budget.
            return value.getByteCount();
        }
    };

    public static BitmapCache getInstance() {
        if (bitmapCache == null) {
            bitmapCache = new BitmapCache();
        }
        return bitmapCache;
    }

    public void clearCache() {
        cache.evictAll();
    }
}
