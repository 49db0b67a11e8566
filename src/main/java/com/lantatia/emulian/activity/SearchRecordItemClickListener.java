/*
 * Handles a tap in SearchActivity's resultData list: the chosen entry is filled in as the keyword
 * and the product list is opened for it, without saving it to history.
 */
package com.lantatia.emulian.activity;

import android.view.View;
import android.widget.AdapterView;

class SearchRecordItemClickListener implements AdapterView.OnItemClickListener {
    final SearchActivity activity;

    SearchRecordItemClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        activity.fillKeyword(activity.resultData.get(position));
        activity.openProductList(activity.resultData.get(position));
    }
}
