/*
 * Opens the detail screen for the tapped row of a HomeBOListFragment list. It reads the row's
 * BOInfo from the fragment's adapter and passes its form id and collection, with request code
 * 1001.
 */
package com.lantatia.emulian.fragment;

import com.lantatia.emulian.activity.BOSourceDetailActivity;
import com.lantatia.emulian.bean.BOInfo;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

class BOItemClickListener implements RecyclerArrayAdapter.OnItemClickListener {
    final HomeBOListFragment fragment;

    BOItemClickListener(HomeBOListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        BOInfo info = (BOInfo) fragment.adapter.getAllData().get(position);
        if (info != null) {
            BOSourceDetailActivity.start(fragment.mContext, info.form_id, info.form_collection,1001);
        }
    }
}
