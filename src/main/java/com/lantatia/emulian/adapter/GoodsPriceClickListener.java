/*
 * Forwards a tap on a goods row's price field to the adapter's action listener, with the goods
 * entry and the field's trimmed text. The text is read at tap time, not at bind time, and nothing
 * happens when no listener is set.
 */
package com.lantatia.emulian.adapter;

import android.view.View;

import com.lantatia.emulian.bean.NewOrderGoodsInfo;

/**
 * 修改商品价格点击监听
 */

class GoodsPriceClickListener implements View.OnClickListener {
    final OrderGoodsAdapter2 adapter;
    final OrderGoodsAdapter2.GoodsViewHolder holder;
    final NewOrderGoodsInfo goods;

    GoodsPriceClickListener(OrderGoodsAdapter2 adapter, OrderGoodsAdapter2.GoodsViewHolder holder, NewOrderGoodsInfo goods) {
        this.adapter = adapter;
        this.holder = holder;
        this.goods = goods;
    }

    @Override
    public void onClick(View v) {
        if (adapter.actionListener != null) {
            adapter.actionListener.onGoodsPriceClick(holder.priceEdit.getText().toString().trim(), goods);
        }
    }
}
