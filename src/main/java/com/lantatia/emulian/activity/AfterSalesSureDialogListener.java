/*
 * Acts on confirmation of an after-sales order dialog, choosing the action from the activity's
 * user type and the order's asoStatus. Status 5 deletes the order for either side. Otherwise a
 * buyer deletes the after-sales order through AsoApi, and any other user type cancels the refund.
 */
package com.lantatia.emulian.activity;

import android.app.Dialog;

import com.lantatia.emulian.api.AsoApi;
import com.lantatia.emulian.bean.WOrder;
import com.lantatia.emulian.utils.DialogHelper;

/**
 * 售后订单操作确认对话框监听器
 */
class AfterSalesSureDialogListener implements DialogHelper.OnConfirmListener {
    final AfterSalesOrderInfoActivity activity;
    final WOrder order;

    AfterSalesSureDialogListener(AfterSalesOrderInfoActivity activity, WOrder order) {
        this.activity = activity;
        this.order = order;
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onSure(Dialog dialog) {
        // Both status-5 branches return before the shared dismiss at the end, so only the other
        // two branches dismiss the dialog here.
        if (activity.userType.equals("buyer")) {
            if (order.asoStatus == 5) {
                activity.deleteOrder(order);
                return;
            } else {
                AsoApi.deleteAfterSalesOrder(activity.mContext, activity.order.asoId, new AfterSalesDeleteCallback(this));
            }

        } else {
            if (order.asoStatus == 5) {
                activity.deleteOrder(order);
                return;
            } else {
                activity.cancelRefund();
            }
        }
        dialog.dismiss();
    }
}
