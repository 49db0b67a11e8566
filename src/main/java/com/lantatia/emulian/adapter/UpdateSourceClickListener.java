/*
 * Opens UpdateSourceActivity for one goods item identified by its catId and wgoodsId, using the
 * owning GoodsSourceAdapter's context; the item is fixed when the listener is created.
 */
package com.lantatia.emulian.adapter;

import android.view.View;

import com.lantatia.emulian.activity.publish.UpdateSourceActivity;
import com.lantatia.emulian.bean.GoodsInfo;

class UpdateSourceClickListener implements View.OnClickListener {
    final GoodsSourceAdapter adapter;
    final GoodsInfo info;

    UpdateSourceClickListener(GoodsSourceAdapter adapter, GoodsInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        UpdateSourceActivity.start(adapter.context, info.catId, info.wgoodsId);
    }

}
