/*
 * Opens the source detail screen for a tapped sale item.
 */
package com.lantatia.emulian.fragment.home;

import android.view.View;
import android.widget.AdapterView;

import com.lantatia.emulian.activity.SourceDetailActivity;
import com.lantatia.emulian.bean.GoodsInfo;

class HomeSaleItemClickListener
        implements android.widget.AdapterView.OnItemClickListener {
    final HomeSaleFragment fragment;

    HomeSaleItemClickListener(HomeSaleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View itemView, int i, long l) {
        // The item comes from the adapter at the tapped position; both its catId and wgoodsId are
        // passed with the hosting activity.
        GoodsInfo goodsinfo = fragment.goodsAdapter.getItem(i);
        SourceDetailActivity.start(fragment.getActivity(), goodsinfo.catId, goodsinfo.wgoodsId);
    }
}
