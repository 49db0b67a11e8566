/*
 * Handles the server reply after a unit price change on OrderDetailNewActivity, and stops the
 * waiting indicator first in every case. A non-empty reply is read as the new amount: it fills the
 * price field and the total, posts a NewOrderEvent on the default EventBus, updates the goods
 * item's confirmed price and status, and refreshes the goods list. A failure or an empty reply
 * toasts the error and inverts the check box.
 */
package com.lantatia.emulian.activity;

import android.text.TextUtils;

import com.lantatia.emulian.bean.NewOrderGoodsInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.event.NewOrderEvent;
import com.lantatia.emulian.utils.MoneyUtils;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

class OrderPriceUpdateCallback implements HttpRequests.Callback {
    final OrderDetailNewActivity activity;
    final NewOrderGoodsInfo goodsInfo;
    final boolean wasConfirmed;
    final long newPrice;

    OrderPriceUpdateCallback(OrderDetailNewActivity activity, NewOrderGoodsInfo goodsInfo, boolean wasConfirmed, long newPrice) {
        this.activity = activity;
        this.goodsInfo = goodsInfo;
        this.wasConfirmed = wasConfirmed;
        this.newPrice = newPrice;
    }

    @java.lang.Override
    public void onFail(String message) {
        activity.stopWaiting();
        activity.toast("单价修改失败请重试！");
        if (activity.checkBox != null) {
            activity.checkBox.setChecked(!activity.checkBox.isChecked());
        }
    }

    @java.lang.Override
    public void onSuccess(String info) throws JSONException {
        activity.stopWaiting();
        if (!TextUtils.isEmpty(info)) {
            activity.toast("单价修改成功！");
            activity.modificationEt.setText(MoneyUtils.formatPrice(info));
            // The reply is parsed as a BigDecimal and truncated to a long for the total;
            // non-numeric text throws NumberFormatException here.
            activity.bottomTotalAmountTv.setText(MoneyUtils.format(new BigDecimal(info).longValue()));
            EventBus.getDefault().post(new NewOrderEvent());
            if (goodsInfo != null) {
                // An item that was already confirmed keeps its confirmed price; otherwise newPrice
                // is stored.
                goodsInfo.wgoods_confirmed_price = wasConfirmed ? goodsInfo.wgoods_confirmed_price : newPrice;
                // Status becomes 0 only when wasConfirmed is true and the status was 1; every
                // other case gives 1. For example, true with status 1 gives 0, and false with
                // status 0 gives 1.
                goodsInfo.status_woder_wgoods = wasConfirmed && goodsInfo.status_woder_wgoods == 1 ? 0 : 1;
            }
            activity.goodsAdapter.notifyDataSetChanged();
        } else {
            activity.toast("单价修改失败请重试！");
            if (activity.checkBox != null) {
                activity.checkBox.setChecked(!activity.checkBox.isChecked());
            }
        }
    }
}
