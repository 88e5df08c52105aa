/*
 * Declares one static method that takes an UpdateDialogFragment.Callback.
 */
package com.talnovio.ggdsreader.ui.dialog;

public final class UpdateCallbackHelper {

    public static void handleUpdateCallback(UpdateDialogFragment.Callback callback) {
    }
}
