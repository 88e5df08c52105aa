/*
 * Reads and writes int, float and boolean values in one private preferences file for the reader,
 * such as saved chapter and page positions. The singleton holds no state of its own.
 */
package com.talnovio.ggdsreader.ui.read.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.talnovio.ggdsreader.base.BWNApplication;

/**
 * The reader's own preferences file. It is looked up from the application on every call, so the
 * singleton never holds a stale file.
 */
public class SharedPreUtils {
    private static final String SHARED_NAME = "read_setting";
    private static SharedPreUtils sInstance;

    private SharedPreUtils() {
    }

    /**
     * Double-checked lazy creation; the instance has no fields, so two instances would behave
     * alike.
     */
    public static SharedPreUtils getInstance() {
        if (sInstance == null) {
            synchronized (SharedPreUtils.class) {
                if (sInstance == null) {
                    sInstance = new SharedPreUtils();
                }
            }
        }
        return sInstance;
    }

    private SharedPreferences getShared() {
        // Android returns the same cached instance for a name within the process, so calling this
        // each time does not reread the file.
        return BWNApplication.applicationContext.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int def) {
        return getShared().getInt(key, def);
    }

    public void putInt(String key, int value) {
        // apply changes memory at once and writes to disk in the background, so a following getInt
        // already sees the new value.
        getShared().edit().putInt(key, value).apply();
    }

    public float getFloat(String key, float def) {
        return getShared().getFloat(key, def);
    }

    public void putFloat(String key, float value) {
        getShared().edit().putFloat(key, value).apply();
    }

    public boolean getBoolean(String key, boolean def) {
        return getShared().getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        getShared().edit().putBoolean(key, value).apply();
    }
}
