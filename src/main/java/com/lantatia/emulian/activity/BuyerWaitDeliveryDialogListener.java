/*
 * Confirm handler for the buyer order dialog. The current buyerOrderStatus of activity.orderInfo
 * picks which request to start, and the dialog is dismissed afterwards in every case.
 */
package com.lantatia.emulian.activity;

import android.app.Dialog;

import com.lantatia.emulian.utils.DialogHelper.OnConfirmListener;

class BuyerWaitDeliveryDialogListener implements OnConfirmListener {
    final BuyerwaitDeliveryOrderInfoActivity activity;

    BuyerWaitDeliveryDialogListener(BuyerwaitDeliveryOrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onSure(Dialog dialog) {
        // Status 1 cancels the order, 3 requests refund info and 4 requests receipt. Any other
        // status starts nothing but still reaches the dismiss below.
        switch (activity.orderInfo.buyerOrderStatus) {
            case 1:
                activity.requestCancelOrder();
                break;
            case 3:
                activity.requestRefundInfo();
                break;
            case 4:
                activity.requestReceipt();
                break;
            default:
                break;
        }
        dialog.dismiss();
    }
}
