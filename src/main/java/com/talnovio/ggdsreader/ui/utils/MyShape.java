package com.talnovio.ggdsreader.ui.utils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

/**
 * Rounded rectangle backgrounds; radii in dp where a context is given, else in pixels.
 */
public class MyShape {

    public static GradientDrawable setMyShape(Context context, int radiusDp, int color) {
        return setMyshape(ImageUtil.dp2px(context, radiusDp), color);
    }

    public static GradientDrawable setMyshape(int radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        return drawable;
    }

    public static GradientDrawable setMyshapeStroke(Context context, int radiusDp, int strokeDp, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(ImageUtil.dp2px(context, radiusDp));
        drawable.setStroke(ImageUtil.dp2px(context, strokeDp), strokeColor);
        return drawable;
    }
}
