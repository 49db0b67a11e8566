/*
 * Opens the user center of the user who posted the goods. It passes the goods' userId and the
 * adapter's context to ActionRouter when the view is clicked.
 */
package com.lantatia.emulian.adapter;

import android.view.View;

import com.lantatia.emulian.action.ActionRouter;
import com.lantatia.emulian.bean.GoodsInfo;

class GoodsChatClickListener implements View.OnClickListener {
    final GoodsAdapter adapter;
    final GoodsInfo goodsInfo;

    GoodsChatClickListener(GoodsAdapter adapter, GoodsInfo goodsInfo) {
        this.adapter = adapter;
        this.goodsInfo = goodsInfo;
    }

    @Override
    public void onClick(View view) {
        ActionRouter.openUserCenter(adapter.context, goodsInfo.userId);
    }
}
