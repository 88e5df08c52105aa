package com.talnovio.ggdsreader.ui.dialog;

/**
 * Holds the camera permission callback type.
 */
public class CameraPermission {

    public interface CameraCommit {
    }
}
