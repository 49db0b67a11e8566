/*
 * List adapter that shows one keyword row per BORecommendSearchInfo, taken from the list passed to
 * the constructor. Rows are recycled through a holder stored as the view tag, and each bind writes
 * the item's keywords into the holder's text view.
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.BORecommendSearchInfo;
import com.lantatia.emulian.utils.ListUtils;

import java.util.List;

/**
 * 推荐搜索列表adapter
 */
public class SearchRecommendAdapter extends BaseAdapter {
    /**
     * The context is used only to get the inflater and is not kept.
     */
    public SearchRecommendAdapter(Context context, List<BORecommendSearchInfo> recommendations) {
        this.recommendations = recommendations;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // When ListUtils.isEmpty reports the list empty, the adapter shows zero rows, so getView
        // is not asked for any.
        return ListUtils.isEmpty(recommendations) ? 0 : recommendations.size();
    }

    @Override
    public Object getItem(int position) {
        return recommendations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchRecommendHolder holder;
        // The item is fetched before the recycle check, so an out-of-range position fails before
        // any inflation.
        BORecommendSearchInfo itemData = recommendations.get(position);
        if (convertView == null) {
            holder = new SearchRecommendHolder();
            convertView = inflater.inflate(R.layout.item_bo_search_recommend, parent, false);

            holder.keywordView = (TextView) convertView.findViewById(R.id.bo_search_recommend_tv);
            convertView.setTag(holder);
        } else {
            holder = (SearchRecommendHolder) convertView.getTag();
        }

        // Set on every bind because a recycled row still shows the previous keyword.
        holder.keywordView.setText(itemData.keywords);

        return convertView;
    }

    private LayoutInflater inflater;
    private List<BORecommendSearchInfo> recommendations;

    class SearchRecommendHolder {
        public TextView keywordView;

    }
}
