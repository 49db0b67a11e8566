/*
 * Confirm dialog listener holding a PurchaseConfirmCallback2. Both buttons dismiss the dialog and
 * finish the activity behind owner.activity.mContext, and cancel first opens the new order list
 * screen. mContext is cast to Activity, so it must be one.
 */
package com.lantatia.emulian.activity;

import android.app.Activity;
import android.app.Dialog;

import com.lantatia.emulian.utils.DialogHelper;

class OrderExitDialogListener implements DialogHelper.OnConfirmListener {
    final PurchaseConfirmCallback2 owner;

    OrderExitDialogListener(PurchaseConfirmCallback2 owner) {
        this.owner = owner;
    }

    @java.lang.Override
    public void onCancel(Dialog dialog) {
        // 取消  回到我的订单
        OrderListNewActivity.startOrderListNew(owner.activity.mContext);
        dialog.dismiss();
        ((Activity)owner.activity.mContext).finish();
    }

    @java.lang.Override
    public void onSure(Dialog dialog) {
        dialog.dismiss();
        ((Activity)owner.activity.mContext).finish();
    }
}
