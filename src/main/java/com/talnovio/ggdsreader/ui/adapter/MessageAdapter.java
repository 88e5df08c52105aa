/*
 * Binds message entries to the item_message row layout for a RecyclerView. onCreateViewHolder
 * inflates a row and caches its three text views in the ViewHolder. onBindViewHolder fills them
 * from the entry at that position. The list is the caller's own object, kept by reference, so the
 * caller must notify this adapter after changing it.
 */
package com.talnovio.ggdsreader.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talnovio.ggdsreader.R;
import com.talnovio.ggdsreader.model.MessageListBean;
import com.talnovio.ggdsreader.ui.utils.ColorsUtil;

import java.util.List;

/**
 * Rows of the message centre: title, time and text.
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {

    private final List<MessageListBean> list;
    private final Activity activity;

    public MessageAdapter(List<MessageListBean> list, Activity activity) {
        this.list = list;
        this.activity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false keeps the row's layout params without adding
        // it to the parent; RecyclerView does that itself.
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_message, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MessageListBean bean = list.get(position);
        // The background and title colours are read from ColorsUtil on every bind, so a recycled
        // row takes the current values instead of keeping old ones.
        holder.itemView.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity));
        holder.title.setText(bean.title);
        holder.title.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        // created_at is shown exactly as received; it is not reformatted.
        holder.time.setText(bean.created_at);
        holder.content.setText(bean.content);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the three views once when the row is created, so binding does no findViewById
     * calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title, time, content;

        ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.item_message_title);
            time = view.findViewById(R.id.item_message_time);
            content = view.findViewById(R.id.item_message_content);
        }
    }
}
