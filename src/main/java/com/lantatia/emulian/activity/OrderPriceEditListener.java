/*
 * Routes price actions from OrderGoodsAdapter2 to OrderDetailNewActivity for a goods row
 * identified by id_worder_wgoods. A price tap opens the change-money dialog with the current
 * price. The toggle and confirm paths both store the CheckBox in the activity and then call
 * modifyGoodsAmount.
 */
package com.lantatia.emulian.activity;

import android.widget.CheckBox;

import com.lantatia.emulian.adapter.OrderGoodsAdapter2;
import com.lantatia.emulian.bean.NewOrderGoodsInfo;

class OrderPriceEditListener implements OrderGoodsAdapter2.OnGoodsActionListener {
    private final OrderDetailNewActivity activity;

    OrderPriceEditListener(OrderDetailNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGoodsPriceClick(String price, NewOrderGoodsInfo goodsInfo) {
        activity.showChangeMoneyDialog(price, goodsInfo.id_worder_wgoods, goodsInfo, false, "修改货品价格");
    }

    @Override
    public void onPriceEditToggled(CheckBox checkBox, NewOrderGoodsInfo goodsInfo) {
        // The CheckBox is shared activity state set before the request; each later toggle or
        // confirm overwrites it.
        activity.checkBox = checkBox;
        // The toggle resends the current wgoods_orders_price with true as the fourth argument,
        // while the confirm path sends the new price with false.
        activity.modifyGoodsAmount(activity.orderId, goodsInfo.id_worder_wgoods, goodsInfo.wgoods_orders_price, true, goodsInfo);
    }

    @Override
    public void onPriceConfirmed(CheckBox checkBox, String newPrice, NewOrderGoodsInfo goodsInfo) {
        activity.checkBox = checkBox;
        // Long.valueOf throws NumberFormatException for text such as "12.5" or an empty string.
        activity.modifyGoodsAmount(activity.orderId, goodsInfo.id_worder_wgoods, Long.valueOf(newPrice), false, goodsInfo);
    }
}
