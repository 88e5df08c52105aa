/*
 * Reading colour themes, each bundling background, text and dialog colour resource ids.
 * ReadSettingManager saves a theme by ordinal, so adding or reordering constants changes which
 * theme a saved value maps to.
 */
package com.talnovio.ggdsreader.ui.read.page;

import androidx.annotation.ColorRes;

import com.talnovio.ggdsreader.R;

public enum PageStyle {
    BG_0(R.color.read_bg_default, R.color.read_font_default,R.color.read_dialog_bg_default),
    BG_1(R.color.read_bg_1, R.color.read_font_1,R.color.read_dialog_bg_1),
    BG_2(R.color.read_bg_2, R.color.read_font_2,R.color.read_dialog_bg_2),
    BG_3(R.color.read_bg_3, R.color.read_font_3,R.color.read_dialog_bg_3),
    BG_4(R.color.read_bg_4, R.color.read_font_4,R.color.read_dialog_bg_4),
    /**
     * BG_7 is ordinal 5 and NIGHT is ordinal 6. Stored ordinals follow position, not the digit in
     * the name.
     */
    BG_7(R.color.read_bg_7, R.color.read_font_7,R.color.read_dialog_bg_7),
    NIGHT(R.color.read_bg_8, R.color.read_font_8,R.color.read_dialog_bg_8);

    private int bgColor;
    private int fontColor;
    private int dialogColor;
    PageStyle(@ColorRes int bgColor, @ColorRes int fontColor,@ColorRes int dialogColor) {
        this.bgColor = bgColor;
        this.fontColor = fontColor;
        this.dialogColor = dialogColor;
    }
    public int getBgColor() {
        return bgColor;
    }

    public int getDialogColor() {
        return dialogColor;
    }

    public int getFontColor() {
        return fontColor;
    }
}
