package com.talnovio.ggdsreader.ui.view.base64decoder;

import android.util.Base64;

import com.talnovio.ggdsreader.utils.FileManager;

public class BASE64Decoder {

    /**
     * Writes the image that base64 holds to path; false when it is not base64 or can't be written.
     */
    public static boolean Base64ToImage(String base64, String path) {
        try {
            return FileManager.createFile(path, Base64.decode(base64, Base64.DEFAULT));
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
