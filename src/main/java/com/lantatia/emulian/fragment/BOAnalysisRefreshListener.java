/*
 * Pull-to-refresh handler that reloads all of the fragment's data with reloadAll(false), unlike
 * the click handler, which passes true.
 */
package com.lantatia.emulian.fragment;

import android.support.v7.widget.RecyclerView;

import com.lantatia.emulian.view.pulltorefresh.PullToRefreshBase;

class BOAnalysisRefreshListener implements PullToRefreshBase.OnRefreshListener<RecyclerView> {

    BOAnalysisRefreshListener(BOAnalysisFragment fragment) {
        this.fragment = fragment;
    }

    final BOAnalysisFragment fragment;

    @Override
    public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        fragment.reloadAll(false);
    }
}
