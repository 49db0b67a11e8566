/*
 * Turns a tap on a history row into a fresh search: the tapped text fills the search box and is
 * searched as an infoTitle query.
 */
package com.lantatia.emulian.activity;

import android.view.View;
import android.widget.AdapterView;

import com.lantatia.emulian.bean.BORecommendSearchInfo;
import com.lantatia.emulian.utils.ListUtils;

final class BOInfoSearchRecommendClickListener implements AdapterView.OnItemClickListener {
    final BOInfoSearchActivity activity;

    BOInfoSearchRecommendClickListener(BOInfoSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Does nothing while the history list is empty, so historyList.get(position) below is only
        // reached on a non-empty list.
        if (ListUtils.isNotEmpty(activity.historyList)) {
            activity.searchSource = "handwrite";
            // Old results are cleared and the adapter is notified before the new search starts, so
            // earlier rows are removed first.
            activity.infoList.clear();
            activity.infoWrapper.notifyDataSetChanged();
            String value = activity.historyList.get(position);
            activity.searchEdit.setText(value);
            // Puts the cursor after the last character of the inserted text.
            activity.searchEdit.setSelection(value.length());
            activity.showResult(true);
            activity.search(new BORecommendSearchInfo(value, "infoTitle"), true);
        }
    }
}
