package com.lzx.starrysky;

import android.content.Context;

/**
 * Stand-in for the StarrySky audio player (not served): plain; init returns a settings chain that
 * apply() ends.
 */
public final class StarrySky {

    private StarrySky() {
    }

    public static Install init(Context context) {
        return new Install();
    }

    public static final class Install {

        public Install setDebug(boolean debug) {
            return this;
        }

        public Install connService(boolean connService) {
            return this;
        }

        public Install setNotificationSwitch(boolean notificationSwitch) {
            return this;
        }

        public Install setOpenCache(boolean openCache) {
            return this;
        }

        public Install setCacheDestFileDir(String dir) {
            return this;
        }

        public void apply() {
        }
    }
}
