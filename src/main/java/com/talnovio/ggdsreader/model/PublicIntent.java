package com.talnovio.ggdsreader.model;

import android.app.Activity;
import android.content.Intent;

import com.talnovio.ggdsreader.ui.activity.BookInfoActivity;
import com.talnovio.ggdsreader.ui.activity.DWebViewActivityUp;

/**
 * A start page (or a push target): skip_type says what content opens, 1 a book (content is its
 * id), 2 a web page (content is its url); 5 and up are SDK ads keyed by ad_android_key.
 */
public class PublicIntent {

    public String title;
    public String image;
    public int skip_type;
    public String content;
    public String ad_android_key;

    /**
     * Returns null for a type that opens nothing.
     */
    public static Intent intentTo(Activity activity, int skip_type, String content, String title) {
        Intent intent = new Intent();
        switch (skip_type) {
            case 1:
                intent.setClass(activity, BookInfoActivity.class);
                intent.putExtra("book_id", Long.parseLong(content));
                return intent;
            case 2:
                intent.setClass(activity, DWebViewActivityUp.class);
                intent.putExtra("title", title);
                intent.putExtra("url", content);
                return intent;
        }
        return null;
    }
}
