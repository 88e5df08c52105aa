package com.talnovio.ggdsreader.ui.utils;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talnovio.ggdsreader.R;

/**
 * Loads images from a url at the view's size.
 */
public class MyGlide {

    public static void GlideImageNoSize(Activity activity, String url, ImageView imageView) {
        Glide.with(activity).load(url).into(imageView);
    }

    /**
     * An avatar: the default head until (or unless) the image loads.
     */
    public static void GlideImageHeadNoSize(Activity activity, String url, ImageView imageView) {
        Glide.with(activity).load(url).placeholder(R.mipmap.icon_def_head).error(R.mipmap.icon_def_head).into(imageView);
    }
}
