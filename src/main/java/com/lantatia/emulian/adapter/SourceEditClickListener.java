/*
 * Opens SourceDetailActivity through its general start entry for one goods item by catId and
 * wgoodsId, using the owning GoodsSourceAdapter's context.
 */
package com.lantatia.emulian.adapter;

import android.view.View;

import com.lantatia.emulian.activity.SourceDetailActivity;
import com.lantatia.emulian.bean.GoodsInfo;

class SourceEditClickListener implements View.OnClickListener {
    final GoodsSourceAdapter adapter;
    final GoodsInfo info;

    SourceEditClickListener(GoodsSourceAdapter adapter, GoodsInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        SourceDetailActivity.start(adapter.context, info.catId, info.wgoodsId);
    }

}
