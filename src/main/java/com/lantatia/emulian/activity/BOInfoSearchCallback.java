/*
 * Fills the recommended-keyword grid on the business-info search screen. A non-empty result gets a
 * SearchRecommendAdapter and a click listener. An empty result or a failure hides the
 * recommendation layout, and the loading view is hidden in every case.
 */
package com.lantatia.emulian.activity;

import android.widget.BaseAdapter;

import com.lantatia.emulian.adapter.SearchRecommendAdapter;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;
import com.lantatia.emulian.utils.ListUtils;

import java.util.List;

import org.json.JSONException;

class BOInfoSearchCallback implements HttpRequests.Callback {
  final BOInfoSearchActivity activity;

  BOInfoSearchCallback(BOInfoSearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFail(String message) {
    this.activity.loadingView.hide();
    // 8 is View.GONE, so the whole section goes away instead of showing an empty grid.
    this.activity.recommendLayout.setVisibility(8);
  }

  @Override
  public void onSuccess(String response) throws JSONException {
    // Parsed into BORecommendSearchInfo items, and ListUtils.isNotEmpty then picks between showing
    // the grid and hiding it.
    List recommendList = (List) GsonHolder.getGson().fromJson(response, (new BORecommendSearchTypeToken(this)).getType());
    if (ListUtils.isNotEmpty(recommendList)) {
      BaseAdapter adapter = new SearchRecommendAdapter(((BaseActivity) this.activity).mContext, recommendList);
      this.activity.recommendGrid.setAdapter(adapter);
      adapter.notifyDataSetChanged();
      // The listener gets the same list the adapter shows, so a click position indexes the tapped
      // keyword.
      this.activity.recommendGrid.setOnItemClickListener(new BOInfoSearchItemClickListener(this, recommendList));
    } else {
      this.activity.recommendLayout.setVisibility(8);
    }

    this.activity.loadingView.hide();
  }
}
