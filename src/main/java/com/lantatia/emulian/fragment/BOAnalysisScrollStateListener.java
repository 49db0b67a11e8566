/*
 * On every scroll, picks the fragment's title style from whether its header view has moved above
 * the list's top edge.
 */
package com.lantatia.emulian.fragment;

import android.support.v7.widget.RecyclerView;

class BOAnalysisScrollStateListener extends RecyclerView.OnScrollListener {

    BOAnalysisScrollStateListener(BOAnalysisFragment fragment) {
        this.fragment = fragment;
    }

    final BOAnalysisFragment fragment;


    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int top = fragment.headerView.getTop();
        // A negative top means part of the header has scrolled out, so top = -1 selects style
        // true, while 0 or more selects false.
        if (top < 0) {
            fragment.setTitleStyle(true);
        } else {
            fragment.setTitleStyle(false);
        }
    }
}
