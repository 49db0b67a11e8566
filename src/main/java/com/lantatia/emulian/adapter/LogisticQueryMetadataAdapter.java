/*
 * Shows a list of plain strings, one per row of item_logistic_query_metadata, with each row's
 * value_tv text view cached in a holder kept in the view's tag.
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
 * 物流查询结果列表
 */
public class LogisticQueryMetadataAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<String> items;

    public LogisticQueryMetadataAdapter(Context context, List<String> list) {
        this.items = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list means zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public String getItem(int position) {
        // The list is indexed directly, so position must be below getCount().
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MetadataViewHolder holder;
        // Inflate and look up the text view only for a new row; recycled rows reuse the holder
        // from their tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_logistic_query_metadata, parent, false);
            holder = new MetadataViewHolder();
            holder.valueView = (TextView) convertView.findViewById(R.id.value_tv);
            convertView.setTag(holder);
        } else {
            holder = (MetadataViewHolder) convertView.getTag();
        }
        String value = getItem(position);
        holder.valueView.setText(value);
        // Returns the given view when recycling, so the ListView keeps reusing rows rather than
        // growing new ones.
        return convertView;
    }

    private class MetadataViewHolder {
        TextView valueView;
    }
}
