/*
 * Binds a list of MineModel rows into RecyclerView items inflated from item_mine_list, one item
 * per list entry, and sends each tap to the row's own action. The activity, list and isAbout flag
 * are fixed at construction. onBindViewHolder reads them to take theme colours from ColorsUtil,
 * set the icon from a resource or a URL, and choose between aboutIntent and mineOption on a tap.
 * The ViewHolder looks up its four views once, so binding only sets values.
 */
package com.talnovio.ggdsreader.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talnovio.ggdsreader.R;
import com.talnovio.ggdsreader.model.MineModel;
import com.talnovio.ggdsreader.ui.utils.ColorsUtil;
import com.talnovio.ggdsreader.ui.utils.MyGlide;

import java.util.List;

/**
 * Rows of MineModel: icon, title, description and the group's bottom line. A tap runs the row's
 * action: mineOption, or aboutIntent for an about list.
 */
public class MineListAdapter extends RecyclerView.Adapter<MineListAdapter.ViewHolder> {

    private final Activity activity;
    private final List<MineModel> list;
    /**
     * Chosen once for the whole list: true sends every tap to aboutIntent, false sends it to
     * mineOption.
     */
    private final boolean isAbout;

    public MineListAdapter(Activity activity, List<MineModel> list, boolean isAbout) {
        this.activity = activity;
        this.list = list;
        this.isAbout = isAbout;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_mine_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MineModel mineModel = list.get(position);
        holder.itemView.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity));
        // A non-zero resource id wins over the icon URL; when there is neither, the icon is not
        // set here.
        if (mineModel.getIconResources() != 0) {
            holder.icon.setImageResource(mineModel.getIconResources());
        } else if (!TextUtils.isEmpty(mineModel.getIcon())) {
            MyGlide.GlideImageNoSize(activity, mineModel.getIcon(), holder.icon);
        }
        holder.title.setText(mineModel.getTitle());
        // An empty title_color falls back to the theme font colour; otherwise Color.parseColor
        // reads the string, e.g. "#FF0000" gives red.
        holder.title.setTextColor(TextUtils.isEmpty(mineModel.getTitle_color())
                ? ColorsUtil.getFontWhiteOrBlackColor(activity) : Color.parseColor(mineModel.getTitle_color()));
        holder.desc.setText(mineModel.getDesc());
        // The description colour changes only when desc_color is given; otherwise the view keeps
        // the colour it already has.
        if (!TextUtils.isEmpty(mineModel.getDesc_color())) {
            holder.desc.setTextColor(Color.parseColor(mineModel.getDesc_color()));
        }
        holder.line.setVisibility(mineModel.isBottomLine() ? View.VISIBLE : View.GONE);
        holder.line.setBackgroundColor(ColorsUtil.getAppBackGroundColor(activity));
        // The listener captures the mineModel of this position, so each tap acts on the row bound
        // here.
        holder.itemView.setOnClickListener(v -> {
            if (isAbout) {
                mineModel.aboutIntent(activity);
            } else {
                mineModel.mineOption(activity, mineModel);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title, desc;
        final View line;

        ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.item_mine_icon);
            title = view.findViewById(R.id.item_mine_title);
            desc = view.findViewById(R.id.item_mine_desc);
            line = view.findViewById(R.id.item_mine_line);
        }
    }
}
