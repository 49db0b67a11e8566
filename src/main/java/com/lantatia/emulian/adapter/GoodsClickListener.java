/*
 * Click handler that, on tap, passes one GoodsInfo and the owning GoodsAdapter's context to
 * ActionRouter.routeAction. The item is fixed when the listener is created, so a rebound row needs
 * a new listener.
 */
package com.lantatia.emulian.adapter;

import android.view.View;

import com.lantatia.emulian.action.ActionRouter;
import com.lantatia.emulian.bean.GoodsInfo;

class GoodsClickListener implements View.OnClickListener {
    GoodsClickListener(GoodsAdapter owner, GoodsInfo goods) {
        this.owner = owner;
        this.goods = goods;
    }

    @Override
    public void onClick(View v) {
        ActionRouter.routeAction(this.owner.context, this.goods);
    }

    final GoodsAdapter owner;

    final GoodsInfo goods;
}
