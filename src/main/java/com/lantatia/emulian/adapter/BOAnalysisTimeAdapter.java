/*
 * Adapts a list of time entries for a list view: each row shows the entry's name, and a tap on the
 * row goes to a BOTimeClickListener built from this adapter and that entry. The selection listener
 * is kept package-private for code in this package. setItems changes the held list's contents in
 * place rather than swapping the reference.
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.BOAnalysisTimeInfo;
import com.lantatia.emulian.utils.ListUtils;

import java.util.List;

/**
 *  时间列表适配器
 */

public class BOAnalysisTimeAdapter extends BaseAdapter {
    private Context context;
    private List<BOAnalysisTimeInfo> items;
    OnItemSelectedListener listener;

    public BOAnalysisTimeAdapter(Context context, List<BOAnalysisTimeInfo> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return ListUtils.isEmpty(items) ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and the passed convertView is overwritten, so no
        // view holder is needed.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_bo_analysis_time, parent, false);
        LinearLayout itemLayout = convertView.findViewById(R.id.bo_analysis_time_item_layout);
        TextView nameView = convertView.findViewById(R.id.bo_analysis_time_item_name_tv);
        BOAnalysisTimeInfo info = items.get(position);
        nameView.setText(info.name);
        // Each bind creates a new click listener that carries this row's entry, so a tap reports
        // the entry that is shown.
        itemLayout.setOnClickListener(new BOTimeClickListener(this, info));
        return convertView;
    }

    public void setItems(List<BOAnalysisTimeInfo> items) {
        // Clears and refills the list object given to the constructor, so the caller's list sees
        // the same change; notifyDataSetChanged then redraws the rows.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * 设置监听器
     */
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * 监听器接口
     */
    public interface OnItemSelectedListener {
        void onSelected(BOAnalysisTimeInfo info);
    }
}
