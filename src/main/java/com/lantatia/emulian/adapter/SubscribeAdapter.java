/*
 * Lists subscription categories as checkboxes with one selection at a time. The adapter holds the
 * shared selection state, which SubscribeCheckListener updates in place: the selected entry, its
 * checkbox, and the list of checked category ids passed in by the caller.
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.SubscribeInfo;

import java.util.List;

/**
 * 订阅列表适配器
 */

public class SubscribeAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<SubscribeInfo> items;
    /**
     * This is the same list object the constructor received, so changes the listeners make show up
     * in the caller's list.
     */
    List<Integer> checkedCatIds;

    SubscribeInfo selectedInfo;
    /**
     * The checkbox of the current selection, kept so that selecting another entry can uncheck it
     * directly.
     */
    CheckBox selectedCheckBox;
    public SubscribeAdapter(Context context, List<SubscribeInfo> items, List<Integer> checkedCatIds) {
        this.context = context;
        this.items = items;
        this.checkedCatIds = checkedCatIds;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public SubscribeInfo getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_market_subscribe, parent, false);
            convertView.setTag(holder);
            holder.checkBox = convertView.findViewById(R.id.content_cb);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SubscribeInfo info = getItem(position);
        holder.checkBox.setText(info.catname);
        holder.checkBox.setOnCheckedChangeListener(null);
        // The new listener is attached before setChecked. If the recycled box's state differs from
        // is_subscribe, this entry's listener runs and updates the shared selection.
        holder.checkBox.setOnCheckedChangeListener(new SubscribeCheckListener(this, info, holder));
        holder.checkBox.setChecked(info.is_subscribe);

        return convertView;
    }

    class ViewHolder {
        CheckBox checkBox;

        private ViewHolder() {}
    }
}
