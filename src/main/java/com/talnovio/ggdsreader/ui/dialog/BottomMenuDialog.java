/*
 * Builds a bottom menu in code. It is a vertical LinearLayout of 50 dp TextView rows, one per
 * entry of items followed by a cancel row, set as the content of a Dialog pinned to the bottom at
 * full width. Each item row closes the dialog and then reports its index and text to the listener;
 * the cancel row only closes it.
 */
package com.talnovio.ggdsreader.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnovio.ggdsreader.R;
import com.talnovio.ggdsreader.ui.utils.ColorsUtil;
import com.talnovio.ggdsreader.ui.utils.ImageUtil;
import com.talnovio.ggdsreader.ui.view.screcyclerview.SCOnItemClickListener;
import com.talnovio.ggdsreader.utils.LanguageUtil;

/**
 * A menu at the bottom of the screen: one row per item and a cancel row. Picking a row closes the
 * menu and reports the row's position and text.
 */
public class BottomMenuDialog {

    public void showBottomMenuDialog(Activity activity, String[] items, SCOnItemClickListener<Object> onItemClickListener) {
        final Dialog dialog = new Dialog(activity, R.style.NormalDialogStyle);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity));
        for (int i = 0; i < items.length; i++) {
            // The lambda needs a final copy of i. Each row reports its own index, e.g. the third
            // row passes 2 and items[2].
            final int position = i;
            addRow(activity, layout, items[i]).setOnClickListener(v -> {
                dialog.dismiss();
                // The first argument is always 0 here; only the position and the text vary.
                onItemClickListener.OnItemClickListener(0, position, items[position]);
            });
        }
        addRow(activity, layout, LanguageUtil.getString(activity, R.string.app_cancle)).setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(layout);
        // The window is sized after setContentView and before show, so the menu spans the screen
        // width and sits at the bottom.
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    private TextView addRow(Activity activity, LinearLayout layout, String text) {
        TextView textView = new TextView(activity);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        // Rows fill the width and are 50 dp tall, e.g. 150 px at a density of 3.
        layout.addView(textView, ViewGroup.LayoutParams.MATCH_PARENT, ImageUtil.dp2px(activity, 50));
        return textView;
    }
}
