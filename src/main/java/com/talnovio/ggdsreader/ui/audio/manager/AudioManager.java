package com.talnovio.ggdsreader.ui.audio.manager;

import android.content.Context;

/**
 * Stand-in for the audio book player manager: no audio player is linked into this build, so there
 * is nothing playing to stop.
 */
public class AudioManager {

    private static AudioManager audioManager;

    public static AudioManager getInstance(Context context) {
        if (audioManager == null) {
            audioManager = new AudioManager();
        }
        return audioManager;
    }

    public void onCancel(boolean isCloseService) {

    }
}
