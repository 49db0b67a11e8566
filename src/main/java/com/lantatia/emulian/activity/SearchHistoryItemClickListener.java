/*
 * Handles a tap in SearchActivity's history list: the chosen entry is filled in as the keyword,
 * the product list for it is opened, and it is saved to history again.
 */
package com.lantatia.emulian.activity;

import android.view.View;
import android.widget.AdapterView;

class SearchHistoryItemClickListener implements AdapterView.OnItemClickListener {
    final SearchActivity activity;

    SearchHistoryItemClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        activity.fillKeyword(activity.historyData.get(position));
        activity.openProductList(activity.historyData.get(position));
        activity.saveHistory(activity.historyData.get(position));
    }
}
