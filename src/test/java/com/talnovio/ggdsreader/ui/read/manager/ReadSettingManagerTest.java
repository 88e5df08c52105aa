/*
 * Checks the reading-settings singleton on an xxhdpi screen. It reads the defaults first, because
 * the singleton keeps state across calls, then confirms that each setter's value reads back. Last,
 * it shows that night mode follows the application's flag rather than the reader's own setter.
 */
package com.talnovio.ggdsreader.ui.read.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.talnovio.ggdsreader.base.BWNApplication;
import com.talnovio.ggdsreader.ui.read.page.PageMode;
import com.talnovio.ggdsreader.ui.read.page.PageStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class ReadSettingManagerTest {

    @Test
    public void defaultsThenSavedValuesReadBack() {
        ReadSettingManager settings = ReadSettingManager.getInstance();
        // 20 dp, read as pixels at 3x.
        assertEquals(20, settings.getRealTextSize());
        assertEquals(60, settings.getTextSize());
        // A float delta of 0 demands the exact spacing constant.
        assertEquals(ReadSettingManager.LINE_SPACING_BIG, settings.getLineSpacingMode(), 0);
        assertEquals(PageMode.SIMULATION, settings.getPageMode());
        assertEquals(PageStyle.BG_0, settings.getPageStyle());
        assertFalse(settings.isFullScreen());
        // The system brightness until one is saved.
        Settings.System.putInt(BWNApplication.applicationContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 77);
        assertEquals(77, settings.getBrightness());

        // Once 30 is saved, it takes the place of the system's 77.
        settings.setBrightness(30);
        // The size is set in dp, so 24 dp reads back as 72 px at xxhdpi's factor of 3.
        settings.setTextSize(24);
        settings.setLineSpacingMode(ReadSettingManager.LINE_SPACING_SMALL);
        // The mode and style come back as the same enum constants that were set.
        settings.setPageMode(PageMode.SCROLL);
        settings.setPageStyle(PageStyle.BG_7);
        settings.setFullScreen(true);
        settings.setVolumeTurnPage(true);
        assertEquals(30, settings.getBrightness());
        assertEquals(72, settings.getTextSize());
        assertEquals(ReadSettingManager.LINE_SPACING_SMALL, settings.getLineSpacingMode(), 0);
        assertEquals(PageMode.SCROLL, settings.getPageMode());
        assertEquals(PageStyle.BG_7, settings.getPageStyle());
        assertTrue(settings.isFullScreen() && settings.isVolumeTurnPage());

        // Night mode is the application's flag, not the reader's own setting.
        settings.setNightMode(true);
        assertFalse(settings.isNightMode());
        BWNApplication.applicationContext.setUseNightMode();
        assertTrue(settings.isNightMode());
    }
}
