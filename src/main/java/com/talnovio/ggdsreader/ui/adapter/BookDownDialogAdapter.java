/*
 * Adapts a list of download options for a ListView. Each row is the platform's one-line text item,
 * showing the option's label followed by its state. The list is held by reference, so the rows
 * follow changes the caller makes to it once the view is refreshed.
 */
package com.talnovio.ggdsreader.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnovio.ggdsreader.R;
import com.talnovio.ggdsreader.model.Downoption;
import com.talnovio.ggdsreader.utils.LanguageUtil;

import java.util.List;

/**
 * Rows of a book's download options: the range's label and whether it is downloading or done.
 */
public class BookDownDialogAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<Downoption> list;

    public BookDownDialogAdapter(Activity activity, List<Downoption> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Downoption getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not stay with an option if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // simple_list_item_1 has a TextView as its root, which allows the cast below. A reused
            // convertView skips this inflation.
            convertView = activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        Downoption option = list.get(position);
        String state = "";
        // isdown is checked first, so a finished option shows as complete even if isDowning is
        // still set. For example, label "1-50" with neither flag set shows only "1-50".
        if (option.isdown) {
            state = " " + LanguageUtil.getString(activity, R.string.BookInfoActivity_down_downcomplete);
        } else if (option.isDowning) {
            state = " " + LanguageUtil.getString(activity, R.string.BookInfoActivity_down_adddown);
        }
        ((TextView) convertView).setText(option.label + state);
        return convertView;
    }
}
