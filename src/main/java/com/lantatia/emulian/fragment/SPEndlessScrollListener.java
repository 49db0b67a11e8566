/*
 * Loads the next page of the SP list when the recycler view reaches its end. The footer state is
 * used to avoid duplicate requests and to show either loading or the end of the list.
 */
package com.lantatia.emulian.fragment;

import android.view.View;

import com.lantatia.emulian.view.RecyclerView.EndlessRecyclerOnScrollListener;
import com.lantatia.emulian.view.RecyclerView.LoadingFooter;
import com.lantatia.emulian.view.RecyclerView.RecyclerViewStateUtils;

class SPEndlessScrollListener extends EndlessRecyclerOnScrollListener {

    final SPRecyclerFragment fragment;

    SPEndlessScrollListener(SPRecyclerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadNextPage(View view) {
        super.onLoadNextPage(view);
        // A footer already in Loading means a request is in flight, so this call does nothing
        // more.
        if (RecyclerViewStateUtils.getFooterViewState(fragment.recyclerView) == LoadingFooter.State.Loading) {
            return;
        }

        // When isRefreshing is true, the footer switches to Loading and loadData(false) fetches
        // more. Otherwise the footer shows TheEnd and no request is made.
        if (fragment.isRefreshing) {
            RecyclerViewStateUtils.setFooterViewState(fragment.getActivity(),
                    fragment.recyclerView,
                    12,
                    LoadingFooter.State.Loading,
                    null
            );
            fragment.loadData(false);
        } else {
            RecyclerViewStateUtils.setFooterViewState(fragment.getActivity(),
                    fragment.recyclerView,
                    12,
                    LoadingFooter.State.TheEnd,
                    null
            );
        }
    }
}
