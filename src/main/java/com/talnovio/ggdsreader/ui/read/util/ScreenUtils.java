/*
 * Converts dp to pixels with the screen density, truncating: 15 dp at density 2.75 is 41.25, which
 * gives 41.
 */
package com.talnovio.ggdsreader.ui.read.util;

import android.util.TypedValue;

import com.talnovio.ggdsreader.base.BWNApplication;

public class ScreenUtils {

    public static int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                BWNApplication.applicationContext.getResources().getDisplayMetrics());
    }
}
