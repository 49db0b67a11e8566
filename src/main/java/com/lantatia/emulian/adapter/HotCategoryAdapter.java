/*
 * Lists hot category names as plain text rows, one per string in the given list; a null list gives
 * no rows.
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
 * 热门分类adapter
 */
public class HotCategoryAdapter extends BaseAdapter {
    private List<String> items;

    private LayoutInflater inflater;

    public HotCategoryAdapter(Context context, List<String> items) {
        this.items = items;
        // The inflater comes from the system LAYOUT_INFLATER_SERVICE, and the context itself is
        // not kept.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The item_hot_category root must be a TextView, because the row view itself is cast
            // and given the name. Recycled rows are reused as they are.
            convertView = inflater.inflate(R.layout.item_hot_category, parent, false);
        }

        ((TextView)convertView).setText(getItem(position));

        return convertView;
    }
}
