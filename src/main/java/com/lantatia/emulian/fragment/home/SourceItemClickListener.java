/*
 * Opens the goods detail screen for a tapped cell of HomeNewSourceFragment's grid. It takes that
 * position's GoodsInfo from goodsAdapter and passes its catId and wgoodsId.
 */
package com.lantatia.emulian.fragment.home;

import android.view.View;
import android.widget.AdapterView;

import com.lantatia.emulian.activity.SourceDetailActivity;
import com.lantatia.emulian.bean.GoodsInfo;

class SourceItemClickListener implements AdapterView.OnItemClickListener {

    final HomeNewSourceFragment fragment;

    SourceItemClickListener(HomeNewSourceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GoodsInfo goods = fragment.goodsAdapter.getItem(position);
        SourceDetailActivity.start(fragment.getActivity(), goods.catId, goods.wgoodsId);
    }
}
