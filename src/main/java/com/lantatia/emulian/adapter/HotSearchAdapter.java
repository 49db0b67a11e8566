/*
 * Lists hot search keywords as text rows; tapping a row's text passes that text to
 * SearchActivity.search. One click listener is shared by every row and reads the keyword from the
 * tapped TextView, so it needs no position.
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.activity.SearchActivity;
import com.lantatia.emulian.bean.SearchKey;

import java.util.List;

public class HotSearchAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<SearchKey> searchKeys;
    SearchActivity activity;

    public HotSearchAdapter(SearchActivity activity, List<SearchKey> searchKeys) {
        this.activity = activity;
        this.searchKeys = searchKeys;
        inflater = (LayoutInflater) activity.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null keyword list counts as empty.
        return searchKeys == null ? 0 : searchKeys.size();
    }

    @Override
    public Object getItem(int position) {
        return searchKeys.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HotSearchViewHolder holder = null;
        if (convertView == null) {
            holder = new HotSearchViewHolder();
            convertView = inflater.inflate(R.layout.item_hot_search, parent, false);
            holder.text = convertView.findViewById(R.id.text_left);
            convertView.setTag(holder);
        } else {
            holder = (HotSearchViewHolder) convertView.getTag();
        }

        SearchKey searchKey = searchKeys.get(position);
        holder.text.setText(searchKey.keyword);
        // The listener goes on the TextView rather than the row, because the click handler casts
        // the clicked view to TextView to read the keyword.
        holder.text.setOnClickListener(clickListener);
        return convertView;
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            activity.search(((TextView) v).getText().toString());
        }
    };


    /**
     * 热门搜索item控件集合
     */
    class HotSearchViewHolder {
        private TextView text;
    }
}
