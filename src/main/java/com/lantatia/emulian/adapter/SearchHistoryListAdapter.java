/*
 * Lists history strings, one text row each, reusing recycled rows through a tag-held holder.
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.utils.ListUtils;

import java.util.List;

public class SearchHistoryListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<String> history;

    public SearchHistoryListAdapter(Context context, List<String> brandHistory) {
        // The list is held by reference rather than copied.
        this.history = brandHistory;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The count is 0 whenever ListUtils.isEmpty reports the history empty, and the list size
        // otherwise.
        return ListUtils.isEmpty(history) ? 0 : history.size();
    }

    @Override
    public Object getItem(int position) {
        return history.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String str = history.get(position);
        HistoryViewHolder holder = null;

        // Views are looked up only on first inflation; recycled rows reuse the holder from the
        // tag.
        if (convertView == null) {
            holder = new HistoryViewHolder();
            convertView = inflater.inflate(R.layout.item_bo_search_history, parent, false);
            holder.historyText = (TextView) convertView.findViewById(R.id.bo_search_history_tv);
            convertView.setTag(holder);
        } else {
            holder = (HistoryViewHolder) convertView.getTag();
        }

        holder.historyText.setText(str);
        return convertView;
    }

    class HistoryViewHolder {
        public TextView historyText;
    }
}
