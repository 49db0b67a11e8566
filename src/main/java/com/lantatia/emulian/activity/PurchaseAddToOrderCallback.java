/*
 * Result handler for adding goods to the purchase order, started from SourceConfirmDialogListener;
 * it reports through that listener's activity.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.event.PurchaseOrderEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

class PurchaseAddToOrderCallback implements HttpRequests.Callback {
    private final SourceConfirmDialogListener owner;

    PurchaseAddToOrderCallback(SourceConfirmDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public void onFail(String err) {
        owner.activity.toast(err);
    }

    @Override
    public void onSuccess(String jsonStr) throws JSONException {
        // Posting a PurchaseOrderEvent on the default EventBus lets its subscribers react before
        // the toast confirms that the goods were added to the purchase order.
        EventBus.getDefault().post(new PurchaseOrderEvent(""));
        owner.activity.toast("商品已成功添加到采购单");
    }
}
