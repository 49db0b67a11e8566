/*
 * Confirm dialog handler for the wait-pay order screen: when the user confirms, it picks the order
 * action from the order's buyerOrderStatus. Either button closes the dialog.
 */
package com.lantatia.emulian.activity;

import android.app.Dialog;

import com.lantatia.emulian.bean.WOrder;
import com.lantatia.emulian.utils.DialogHelper;

class BuyerWaitPayOrderDialogListener implements DialogHelper.OnConfirmListener {
    final BuyerWaitPayOrderInfoActivity activity;
    final WOrder order;

    BuyerWaitPayOrderDialogListener(BuyerWaitPayOrderInfoActivity activity, WOrder order) {
        this.activity = activity;
        this.order = order;
    }

    @Override
    public void onSure(Dialog dialog) {
        int status = activity.orderInfo.buyerOrderStatus;
        // Statuses 1 and 2 cancel the order, 3 confirms receipt, 4 requests deletion, and 5 to 8
        // call deleteOrder with the captured order. Any other value runs no action, but the dialog
        // still closes.
        switch (status) {
            case 1:
            case 2:
                activity.requestCancelOrder();
                break;
            case 3:
                activity.requestConfirmReceipt();
                break;
            case 4:
                activity.requestDeleteOrder();
                break;
            case 5:
            case 6:
            case 7:
            case 8:
                activity.deleteOrder(order);
                break;
        }
        dialog.dismiss();
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }
}
