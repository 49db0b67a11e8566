/*
 * Delete-button handler created for each row by GoodsAdapter2. It reads the adapter's listener at
 * click time, so a listener set later still applies, and a null listener makes the tap a no-op.
 */
package com.lantatia.emulian.adapter;

import android.view.View;

import com.lantatia.emulian.bean.GoodsInfo;

class GoodsDeleteClickListener implements View.OnClickListener {
    final GoodsAdapter2 adapter;
    final GoodsInfo goods;
    final int position;

    GoodsDeleteClickListener(GoodsAdapter2 adapter, GoodsInfo goods, int position) {
        this.adapter = adapter;
        this.goods = goods;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onGoodsDelete(goods, position);
        }
    }
}
