/*
 * Handles the reply to deleting an unpaid buyer order: failure shows the server message, while
 * success posts an AfterSalesEvent, shows a toast and closes the order screen.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.event.AfterSalesEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

class BuyerWaitPayDeleteCallback implements HttpRequests.Callback {
    final BuyerWaitPayOrderInfoActivity activity;

    BuyerWaitPayDeleteCallback(BuyerWaitPayOrderInfoActivity buyerWaitPayOrderInfoActivity) {
        this.activity = buyerWaitPayOrderInfoActivity;
    }

    @Override
    public void onFail(String msg) {
        activity.toast(msg);
    }

    @Override
    public void onSuccess(String content) throws JSONException {
        // The event is posted before finish so it goes out before this screen is torn down.
        EventBus.getDefault().post(new AfterSalesEvent("删除成功"));
        activity.toast("删除成功");
        activity.finish();
    }
}
