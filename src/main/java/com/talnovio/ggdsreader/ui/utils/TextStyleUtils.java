package com.talnovio.ggdsreader.ui.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

/**
 * Styles parts of a text, then shows it in its TextView with setSpanner.
 */
public class TextStyleUtils {

    private final TextView textView;
    private final SpannableString spannable;

    public TextStyleUtils(Context context, String text, TextView textView) {
        this.textView = textView;
        this.spannable = new SpannableString(text);
    }

    /**
     * Characters start..end (exclusive) at size sp.
     */
    public void setSizeSpan(int size, int start, int end) {
        spannable.setSpan(new AbsoluteSizeSpan(size, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public void setSpanner() {
        textView.setText(spannable);
    }
}
