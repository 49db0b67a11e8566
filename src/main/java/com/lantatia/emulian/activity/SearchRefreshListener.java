/*
 * Pull-to-refresh listener that reruns the search on the info search screen, using its stored
 * recommendInfo and passing true as the second argument.
 */
package com.lantatia.emulian.activity;

import android.support.v7.widget.RecyclerView;

import com.lantatia.emulian.view.pulltorefresh.PullToRefreshBase;

class SearchRefreshListener implements PullToRefreshBase.OnRefreshListener<RecyclerView> {
    final BOInfoSearchActivity activity;

    SearchRefreshListener(BOInfoSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        activity.search(activity.recommendInfo, true);
    }

}
