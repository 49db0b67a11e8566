/*
 * Lists search-history strings, each row showing the text and, depending on the mode, a clock
 * icon. The mode is fixed at construction and applied only when a row view is first inflated.
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baas.tbk884.R;

import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter {

    /**
     * Only MODE_SHOW_TIME keeps the icon visible; MODE_HIDE_TIME and any other value hide it.
     */
    public static final int MODE_SHOW_TIME = 1;
    public static final int MODE_HIDE_TIME = 2;

    private List<String> items;// 搜索历史
    private LayoutInflater inflater;
    private int mode;

    public SearchHistoryAdapter(Context context, List<String> data, int mode) {
        this.mode = mode;
        // The caller's list is kept by reference, so changes to it show up after
        // notifyDataSetChanged.
        items = data;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String str = items.get(position);
        SearchViewHolder holder = null;
        if (convertView == null) {
            holder = new SearchViewHolder();
            convertView = inflater.inflate(R.layout.item_search, parent, false);
            holder.timeIcon = (ImageView) convertView.findViewById(R.id.time_iv);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_search);
            // Icon visibility is set only at inflation; this holds because the mode never changes
            // for an adapter, so recycled views are already correct.
            if (mode != MODE_SHOW_TIME) {
                holder.timeIcon.setVisibility(View.GONE);
            }
            convertView.setTag(holder);
        } else {
            holder = (SearchViewHolder) convertView.getTag();
        }

        holder.titleText.setText(str);
        return convertView;
    }

    class SearchViewHolder {
        public ImageView timeIcon;
        public TextView titleText;
    }
}
