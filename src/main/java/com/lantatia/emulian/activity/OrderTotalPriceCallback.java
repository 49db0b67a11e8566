/*
 * Receives the result of changing an order's total price in OrderDetailNewActivity and ends the
 * waiting state on every path. The reply body is parsed as a Long. A value is formatted into both
 * the edit field and the bottom total, and a NewOrderEvent is posted. A null value or a failed
 * request shows a retry toast.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.event.NewOrderEvent;
import com.lantatia.emulian.utils.GsonHolder;
import com.lantatia.emulian.utils.MoneyUtils;

import java.math.BigDecimal;

import org.json.JSONException;

class OrderTotalPriceCallback implements HttpRequests.Callback {
    final OrderDetailNewActivity activity;

    @Override
    public void onFail(String str) {
        this.activity.stopWaiting();
        this.activity.toast("总价修改失败请重试！");
    }

    @Override
    public void onSuccess(String str) throws JSONException {
        // A JSON null body parses to null and falls into the else branch.
        Long totalPrice = GsonHolder.getGson().fromJson(str, Long.class);
        this.activity.stopWaiting();
        if (totalPrice != null) {
            this.activity.toast("总价修改成功！");
            this.activity.modificationEt.setText(MoneyUtils.format(totalPrice.longValue()));
            // The BigDecimal round trip gives back the same long, so both views show the same
            // formatted text.
            this.activity.bottomTotalAmountTv.setText(MoneyUtils.format(new BigDecimal(totalPrice.longValue()).longValue()));
            org.greenrobot.eventbus.EventBus.getDefault().post(new NewOrderEvent());
        } else {
            this.activity.toast("总价修改失败请重试！");
        }
    }

    OrderTotalPriceCallback(OrderDetailNewActivity orderDetailNewActivity) {
        this.activity = orderDetailNewActivity;
    }
}
