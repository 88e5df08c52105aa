/*
 * Declares one static method that takes a CameraPermission.CameraCommit.
 */
package com.talnovio.ggdsreader.ui.dialog;

public final class CameraCommitHelper {

    public static void handleCameraCommit(CameraPermission.CameraCommit commit) {
    }
}
