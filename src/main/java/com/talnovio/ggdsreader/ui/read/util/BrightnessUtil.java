package com.talnovio.ggdsreader.ui.read.util;

import android.provider.Settings;

import com.talnovio.ggdsreader.base.BWNApplication;

public class BrightnessUtil {

    /**
     * The system screen brightness (0-255); 255 when the setting cannot be read.
     */
    public static int getScreenBrightness() {
        return Settings.System.getInt(BWNApplication.applicationContext.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, 255);
    }
}
