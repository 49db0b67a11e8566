/*
 * Completes the purchase-order submission in PurchaseOrdersConfirmInfoActivity. Either outcome
 * hides loadingView, since 8 is View.GONE. Success shows a confirm dialog handled by
 * OrderExitDialogListener and posts a PurchaseOrderEvent; failure shows the server message.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.event.PurchaseOrderEvent;
import com.lantatia.emulian.utils.DialogHelper;

import org.json.JSONException;

class PurchaseConfirmCallback2 implements HttpRequests.Callback {
    final PurchaseOrdersConfirmInfoActivity activity;

    @Override
    public void onFail(String str) {
        this.activity.loadingView.setVisibility(8);
        this.activity.toast(str);
    }

    PurchaseConfirmCallback2(PurchaseOrdersConfirmInfoActivity purchaseOrdersConfirmInfoActivity) {
        this.activity = purchaseOrdersConfirmInfoActivity;
    }

    @Override
    public void onSuccess(String str) throws JSONException {
        this.activity.loadingView.setVisibility(8);
        DialogHelper.showConfirmDialog(this.activity.mContext, "提示", "订单已提交成功", "确定", "查看订单", new OrderExitDialogListener(this));
        // The event is posted right after the dialog is shown, without waiting for the user's
        // choice in it.
        org.greenrobot.eventbus.EventBus.getDefault().post(new PurchaseOrderEvent(""));
    }
}
