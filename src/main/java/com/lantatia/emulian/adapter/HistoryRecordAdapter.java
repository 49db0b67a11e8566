/*
 * Lists plain strings one per row, each placed in the single text view of item_history_record.
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baas.tbk884.R;

import java.util.List;

/**
 * 历史记录的适配器
 */
public class HistoryRecordAdapter extends BaseAdapter {

    /**
     * A null list is treated as empty by getCount.
     */
    private List<String> items;
    private LayoutInflater inflater;

    public HistoryRecordAdapter(Context context, List<String> items) {

        this.items = items;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so ids do not distinguish rows.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        HistoryRecordAdapter.HistoryRecordViewHolder viewHolder;
        // The text is read before the view is chosen, and the same binding runs whether the row is
        // freshly inflated or recycled.
        String text = items.get(position);

        // Only a fresh inflation looks up the TextView. Recycled rows take it from the holder kept
        // in the view's tag.
        if (convertView == null) {
            viewHolder = new HistoryRecordAdapter.HistoryRecordViewHolder();
            view = inflater.inflate(R.layout.item_history_record, parent, false);
            viewHolder.recordView = (TextView) view.findViewById(R.id.tv_history_record);
            view.setTag(viewHolder);
        } else {
            viewHolder = (HistoryRecordAdapter.HistoryRecordViewHolder) convertView.getTag();
            view = convertView;
        }
        viewHolder.recordView.setText(text);
        return view;
    }

    class HistoryRecordViewHolder {
        public TextView recordView;
    }
}
