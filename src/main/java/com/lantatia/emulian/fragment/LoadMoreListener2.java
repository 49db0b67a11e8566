/*
 * Asks HomeBOListFragment for the next page, without a reset, each time the load-more footer is
 * shown; clicks on the footer do nothing.
 */
package com.lantatia.emulian.fragment;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

class LoadMoreListener2 implements RecyclerArrayAdapter.OnMoreListener {
    final HomeBOListFragment fragment;

    LoadMoreListener2(HomeBOListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMoreShow() {
        fragment.loadData(false);

    }

    @Override
    public void onMoreClick() {

    }
}
