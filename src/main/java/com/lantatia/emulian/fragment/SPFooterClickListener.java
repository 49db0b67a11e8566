/*
 * Retry handler for the list footer: it puts the footer back into the loading state and loads data
 * without the refresh flag, so results are appended.
 */
package com.lantatia.emulian.fragment;

import android.view.View;

import com.lantatia.emulian.view.RecyclerView.LoadingFooter;
import com.lantatia.emulian.view.RecyclerView.RecyclerViewStateUtils;

class SPFooterClickListener implements View.OnClickListener {

    SPFooterClickListener(SPRecyclerFragment fragment) {
        this.fragment = fragment;
    }

    final SPRecyclerFragment fragment;

    @Override
    public void onClick(View v) {
        // This 12 matches the page size the list callback uses to decide whether a full page
        // arrived.
        RecyclerViewStateUtils.setFooterViewState(fragment.getActivity(), fragment.recyclerView, 12,
                LoadingFooter.State.Loading, null);
        fragment.loadData(false);
    }
}
