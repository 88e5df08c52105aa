/*
 * Reader display and behaviour settings are kept in SharedPreUtils under fixed keys and reached
 * through one lazily created shared instance. Each getter reads its key with a fallback default,
 * and each setter writes the value straight back, so nothing is cached here. Enums are stored as
 * ordinals and rebuilt with values()[n]. Text size is stored in dp and turned into px when read.
 * Night mode is read from the application object rather than from a stored key.
 */
package com.talnovio.ggdsreader.ui.read.manager;

import com.talnovio.ggdsreader.base.BWNApplication;
import com.talnovio.ggdsreader.ui.read.page.PageMode;
import com.talnovio.ggdsreader.ui.read.page.PageStyle;
import com.talnovio.ggdsreader.ui.read.util.BrightnessUtil;
import com.talnovio.ggdsreader.ui.read.util.ScreenUtils;
import com.talnovio.ggdsreader.ui.read.util.SharedPreUtils;
import com.talnovio.ggdsreader.ui.utils.MyToash;

public class ReadSettingManager {
    public static final String SHARED_READ_BG = "shared_read_bg"; //内容背景
    public static final String SHARED_READ_BG_LAST = "shared_read_bg_last"; //上次白天的内容背景
    private static final String LINE_SPACING_KEY = "linespacingmode";
    private static final String AUTO_SPEED = "autospeed";
    public static final String SHARED_READ_TEXT_SIZE = "shared_read_text_size"; //虚拟文字大小
    public static final String SHARED_READ_REAL_TEXT_SIZE = "shared_read_real_text_size"; //真实文字大小
    public static final String SHARED_READ_IS_TEXT_DEFAULT = "shared_read_text_default"; //是否默认文字大小
    public static final String SHARED_READ_PAGE_MODE = "shared_read_mode"; //翻页方式
    public static final String SHARED_READ_IS_BRIGHTNESS_AUTO = "shared_read_is_brightness_auto"; //屏幕亮度是否自动调节
    public static final String SHARED_READ_BRIGHTNESS = "shared_read_brightness"; //屏幕亮度
    public static final String SHARED_READ_FULL_SCREEN = "shared_read_full_screen"; //全屏
    public static final String SHARED_READ_VOLUME_TURN_PAGE = "shared_read_volume_turn_page"; //音量键翻页
    public static final String SHARED_READ_CONVERT_TYPE = "shared_read_convert_type"; //简繁转换

    public static final String SHARED_READ_NIGHT_MODE = "shared_night_mode"; //夜间模式


    public static final float LINE_SPACING_SMALL = 0.5f;
    public static final float LINE_SPACING_MEDIUM = 1.0f;
    public static final float LINE_SPACING_BIG = 2.0f;
    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully
     * constructed instance.
     */
    private static volatile ReadSettingManager sInstance;

    private SharedPreUtils sharedPreUtils;

    private ReadSettingManager() {
        sharedPreUtils = SharedPreUtils.getInstance();
    }

    public static ReadSettingManager getInstance() {
        if (sInstance == null) {
            synchronized (ReadSettingManager.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // each creating an instance.
                if (sInstance == null) {
                    sInstance = new ReadSettingManager();
                }
            }
        }
        return sInstance;
    }

    public int getAutoSpeed() {
        // Defaults to 3 when no speed has been saved.
        return sharedPreUtils.getInt(AUTO_SPEED, 3);
    }

    public int getBrightness() {
        int curtBrightness = sharedPreUtils.getInt(SHARED_READ_BRIGHTNESS, -1);
        // -1 means no brightness has been saved, and then the current system screen brightness is
        // returned instead. Storing -1 through setBrightness also gives this fallback.
        if (curtBrightness == -1) {
            return BrightnessUtil.getScreenBrightness();
        }
        return curtBrightness;
    }

    public int getConvertType() {
        return sharedPreUtils.getInt(SHARED_READ_CONVERT_TYPE, 0);
    }

    public PageStyle getLastLightPageStyle() {
        // The stored ordinal indexes PageStyle.values(), where BG_0 is ordinal 0. A saved value
        // outside 0..6 throws ArrayIndexOutOfBoundsException.
        int style = sharedPreUtils.getInt(SHARED_READ_BG_LAST, PageStyle.BG_0.ordinal());
        return PageStyle.values()[style];
    }

    public float getLineSpacingMode() {
        // Defaults to LINE_SPACING_BIG (2.0f). The setter accepts any float, not only the three
        // constants.
        return sharedPreUtils.getFloat(LINE_SPACING_KEY, LINE_SPACING_BIG);
    }

    public PageMode getPageMode() {
        // Falls back to SIMULATION (ordinal 0). A saved ordinal beyond the five PageMode values
        // throws, as it does in the style getters.
        int mode = sharedPreUtils.getInt(SHARED_READ_PAGE_MODE, PageMode.SIMULATION.ordinal());
        return PageMode.values()[mode];
    }

    public PageStyle getPageStyle() {
        int style = sharedPreUtils.getInt(SHARED_READ_BG, PageStyle.BG_0.ordinal());
        return PageStyle.values()[style];
    }

    /**
     * dp
     */
    public int getRealTextSize() {
        // The value is in dp and defaults to 20. setTextSize writes this same key, and
        // SHARED_READ_TEXT_SIZE is not read.
        int curtTextSize = sharedPreUtils.getInt(SHARED_READ_REAL_TEXT_SIZE, 20);
        MyToash.Log("read_size_getRealTextSize", curtTextSize);
        return curtTextSize;
    }

    /**
     * px
     */
    public int getTextSize() {
        // Converts the stored dp value on every call, so px is never saved.
        return ScreenUtils.dpToPx(getRealTextSize());
    }

    public boolean isBrightnessAuto() {
        return sharedPreUtils.getBoolean(SHARED_READ_IS_BRIGHTNESS_AUTO, false);
    }

    public boolean isDefaultTextSize() {
        return sharedPreUtils.getBoolean(SHARED_READ_IS_TEXT_DEFAULT, false);
    }

    public boolean isFullScreen() {
        return sharedPreUtils.getBoolean(SHARED_READ_FULL_SCREEN, false);
    }

    public boolean isNightMode() {
        // Answered from the application object. The SHARED_READ_NIGHT_MODE value written by
        // setNightMode is not read here.
        return BWNApplication.applicationContext.isUseNightMode();
    }

    public boolean isVolumeTurnPage() {
        return sharedPreUtils.getBoolean(SHARED_READ_VOLUME_TURN_PAGE, false);
    }

    public void setAutoBrightness(boolean auto) {
        sharedPreUtils.putBoolean(SHARED_READ_IS_BRIGHTNESS_AUTO, auto);
    }

    public void setAutoSpeed(int speed) {
        sharedPreUtils.putInt(AUTO_SPEED, speed);
    }
    public void setBrightness(int brightness) {
        // Saving -1 makes getBrightness fall back to the system brightness.
        sharedPreUtils.putInt(SHARED_READ_BRIGHTNESS, brightness);
    }

    public void setConvertType(int type) {
        sharedPreUtils.putInt(SHARED_READ_CONVERT_TYPE, type);
    }

    public void setDefaultTextSize(boolean isDefault) {
        sharedPreUtils.putBoolean(SHARED_READ_IS_TEXT_DEFAULT, isDefault);
    }

    public void setFullScreen(boolean isFullScreen) {
        sharedPreUtils.putBoolean(SHARED_READ_FULL_SCREEN, isFullScreen);
    }

    public void setLastLightPageStyle(PageStyle style) {
        // Stores only the ordinal, so the meaning of saved values depends on the order of the
        // PageStyle constants.
        sharedPreUtils.putInt(SHARED_READ_BG_LAST, style.ordinal());
    }

    public void setLineSpacingMode(float lineSpacingmode) {
        sharedPreUtils.putFloat(LINE_SPACING_KEY, lineSpacingmode);
    }

    public void setNightMode(boolean isNightMode) { //只把设置保存到了本地
        sharedPreUtils.putBoolean(SHARED_READ_NIGHT_MODE, isNightMode);
    }

    public void setPageMode(PageMode mode) {
        // The saved ordinal is mapped back through PageMode.values() in getPageMode.
        sharedPreUtils.putInt(SHARED_READ_PAGE_MODE, mode.ordinal());
    }

    public void setPageStyle(PageStyle style) {
        sharedPreUtils.putInt(SHARED_READ_BG, style.ordinal());
    }

    /**
     * dp
     */
    public void setTextSize(int textSize) {
        MyToash.Log("read_size_setTextSize", textSize);
        // Stored in dp under the key that getRealTextSize and getTextSize read.
        sharedPreUtils.putInt(SHARED_READ_REAL_TEXT_SIZE, textSize);
    }

    public void setVolumeTurnPage(boolean turnPage) {
        sharedPreUtils.putBoolean(SHARED_READ_VOLUME_TURN_PAGE, turnPage);
    }
}
