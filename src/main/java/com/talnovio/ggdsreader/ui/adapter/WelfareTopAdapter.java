/*
 * Shows welfare task groups as RecyclerView rows inflated from item_welfare_top. Each row holds
 * the group title and a vertical list of TextViews built in code, one per task. onBindViewHolder
 * rebuilds those task views on every bind and gives each one a click that calls the task's goTask
 * with the adapter's activity. Colours come from the current theme through ColorsUtil.
 */
package com.talnovio.ggdsreader.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talnovio.ggdsreader.R;
import com.talnovio.ggdsreader.model.WelfareTaskListBean;
import com.talnovio.ggdsreader.model.WelfareTasksBean;
import com.talnovio.ggdsreader.ui.utils.ColorsUtil;
import com.talnovio.ggdsreader.ui.utils.ImageUtil;

import java.util.List;

/**
 * One row per group of welfare tasks: the group title, then a line per task; a tap on a task
 * runs its goTask.
 */
public class WelfareTopAdapter extends RecyclerView.Adapter<WelfareTopAdapter.ViewHolder> {

    private Activity activity;
    private List<WelfareTasksBean> list;

    public WelfareTopAdapter(Activity activity, List<WelfareTasksBean> list) {
        this.activity = activity;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_welfare_top, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        WelfareTasksBean tasksBean = list.get(position);
        int fontColor = ColorsUtil.getFontWhiteOrBlackColor(activity);
        holder.title.setText(tasksBean.title);
        holder.title.setTextColor(fontColor);
        // A recycled row still holds the task views of the group bound before, so they are cleared
        // before new ones are added. A group with a null list shows only its title.
        holder.tasks.removeAllViews();
        if (tasksBean.list == null) {
            return;
        }
        // 8 dp converted to pixels, e.g. 16 px at a density of 2, used as the top and bottom
        // padding of each task line.
        int padding = ImageUtil.dp2px(activity, 8);
        for (WelfareTaskListBean task : tasksBean.list) {
            TextView taskView = new TextView(activity);
            // Title and button text share one line, two spaces apart.
            taskView.setText(task.title + "  " + task.button);
            taskView.setTextColor(fontColor);
            taskView.setPadding(0, padding, 0, padding);
            taskView.setOnClickListener(v -> task.goTask(activity));
            holder.tasks.addView(taskView);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        LinearLayout tasks;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_welfare_top_title);
            tasks = itemView.findViewById(R.id.item_welfare_top_tasks);
        }
    }
}
