/*
 * Reacts to the deletion of an after-sales order. On success it posts an AfterSalesEvent on the
 * default EventBus and then toasts; on failure it toasts the error.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.event.AfterSalesEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

/**
 * 删除售后单的回调
 */
class DeleteCallback2 implements HttpRequests.Callback {
    final AfterSalesOrderInfoActivity activity;

    DeleteCallback2(AfterSalesOrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        // The event is posted before the toast, so AfterSalesEvent subscribers learn of the
        // deletion while this screen stays open.
        EventBus.getDefault().post(new AfterSalesEvent("删除成功"));
        activity.toast("删除成功");
    }

    @Override
    public void onFail(String error) {
        activity.toast(error);
    }

}
