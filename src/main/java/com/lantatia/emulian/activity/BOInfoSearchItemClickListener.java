/*
 * Runs a search when a recommended keyword is tapped. It marks the source as "click", saves the
 * keyword to history and puts it in the search box with the cursor at the end. It then clears old
 * results and starts a new search.
 */
package com.lantatia.emulian.activity;

import android.view.View;
import android.widget.AdapterView;

import com.lantatia.emulian.bean.BORecommendSearchInfo;

import java.util.List;

class BOInfoSearchItemClickListener implements AdapterView.OnItemClickListener {
  final BOInfoSearchCallback owner;
  final List list;

  BOInfoSearchItemClickListener(BOInfoSearchCallback owner, List list) {
    this.owner = owner;
    this.list = list;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    this.owner.activity.searchSource = "click";
    BORecommendSearchInfo info = (BORecommendSearchInfo) this.list.get(position);
    this.owner.activity.saveHistory(info.keywords);
    this.owner.activity.searchEdit.setText(info.keywords);
    this.owner.activity.searchEdit.setSelection(info.keywords.length());
    // Old results are cleared and the wrapper notified before showResult and search, so the list
    // is empty when the new search begins.
    this.owner.activity.infoList.clear();
    this.owner.activity.infoWrapper.notifyDataSetChanged();
    this.owner.activity.showResult(true);
    this.owner.activity.search(info, true);
  }
}
