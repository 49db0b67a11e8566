/*
 * Handles the reply to an after-sales order request sent from the confirm dialog listener. A
 * failure shows a toast. A success broadcasts an AfterSalesEvent, shows a toast and closes the
 * activity.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.event.AfterSalesEvent;
import com.lantatia.emulian.core.HttpRequests;

import org.json.JSONException;

/**
 * 售后订单操作请求回调
 */
class AfterSalesDeleteCallback implements HttpRequests.Callback {
    final AfterSalesSureDialogListener callbackOwner;

    AfterSalesDeleteCallback(AfterSalesSureDialogListener callbackOwner) {
        this.callbackOwner = callbackOwner;
    }

    @Override
    public void onFail(String msg) {
        callbackOwner.activity.toast(msg);
    }

    @Override
    public void onSuccess(String res) throws JSONException {
        // The event goes to the default EventBus before the activity finishes, so any registered
        // subscriber receives it first.
        org.greenrobot.eventbus.EventBus.getDefault().post(new AfterSalesEvent("操作成功"));
        callbackOwner.activity.toast("操作成功");
        callbackOwner.activity.finish();
    }
}
