/*
 * On click, starts SourceDetailActivity from the adapter's context with the goods' category id and
 * wgoodsId. Both come from the GoodsInfo captured when the listener was built.
 */
package com.lantatia.emulian.adapter;

import android.view.View;

import com.lantatia.emulian.activity.SourceDetailActivity;
import com.lantatia.emulian.bean.GoodsInfo;

class GoodsDetailClickListener implements View.OnClickListener {
    final GoodsAdapter adapter;
    final GoodsInfo goodsInfo;

    GoodsDetailClickListener(GoodsAdapter adapter, GoodsInfo goodsInfo) {
        this.adapter = adapter;
        this.goodsInfo = goodsInfo;
    }

    @Override
    public void onClick(View view) {
        SourceDetailActivity.start(adapter.context, goodsInfo.catId, goodsInfo.wgoodsId);
    }
}
