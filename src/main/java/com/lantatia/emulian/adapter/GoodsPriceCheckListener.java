/*
 * Reacts to the price checkbox of one order goods row. Only user presses count, and the price
 * field is enabled to match the box. When a listener is set, the typed price is reported as
 * confirmed on check, or as toggled off on uncheck.
 */
package com.lantatia.emulian.adapter;

import android.text.TextUtils;
import android.widget.CompoundButton;

import com.lantatia.emulian.bean.NewOrderGoodsInfo;
import com.lantatia.emulian.utils.MoneyUtils;

/**
 * 修改商品价格的多选框监听
 */

class GoodsPriceCheckListener implements CompoundButton.OnCheckedChangeListener {
    final OrderGoodsAdapter2 adapter;
    final OrderGoodsAdapter2.GoodsViewHolder holder;
    final NewOrderGoodsInfo goods;

    GoodsPriceCheckListener(OrderGoodsAdapter2 adapter, OrderGoodsAdapter2.GoodsViewHolder holder, NewOrderGoodsInfo goods) {
        this.adapter = adapter;
        this.holder = holder;
        this.goods = goods;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // 必须是真实的用户触发才执行，否则返回
        if (!buttonView.isPressed()) return;

        holder.priceEdit.setEnabled(isChecked);
        if (adapter.actionListener == null) return;

        String priceStr = holder.priceEdit.getText().toString().trim();
        if (isChecked) {
            if (!TextUtils.isEmpty(priceStr)) {   // 选中
                // The confirmed price is sent as the decimal string of the value
                // MoneyUtils.toCents returns for the trimmed text. Empty text sends nothing.
                adapter.actionListener.onPriceConfirmed(holder.priceCheckBox, String.valueOf(MoneyUtils.toCents(priceStr)), goods);
            }
        } else {  // 取消选中
            if (!TextUtils.isEmpty(priceStr)) {
                adapter.actionListener.onPriceEditToggled(holder.priceCheckBox, goods);
            }
        }
    }
}
