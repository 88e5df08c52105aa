/*
 * Page-turn modes. ReadSettingManager stores them by ordinal, so their order matters.
 */
package com.talnovio.ggdsreader.ui.read.page;

public enum PageMode {
    SIMULATION,
    COVER,
    SLIDE,
    NONE,
    SCROLL
}
