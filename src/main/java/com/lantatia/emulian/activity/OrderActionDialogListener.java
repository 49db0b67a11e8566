/*
 * Listener for the order detail dialog's buttons. Cancelling only closes the dialog, while
 * confirming sends the request that matches the order's buyerOrderStatus.
 */
package com.lantatia.emulian.activity;

import android.app.Dialog;

import com.lantatia.emulian.utils.DialogHelper;

/**
 * 处理订单不同状态的对话框按钮点击事件
 *
 */
class OrderActionDialogListener implements DialogHelper.OnConfirmListener {
    final OrderInfoActivity activity;

    OrderActionDialogListener(OrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onSure(Dialog dialog) {
        // Status 1 requests seller confirmation, status 3 requests receipt confirmation and status
        // 4 requests buyer confirmation. Any other status sends nothing.
        switch (activity.orderInfo.buyerOrderStatus) {
            case 1:
                activity.requestSellerConfirm();
                break;
            case 3:
                activity.requestReceiveConfirm();
                break;
            case 4:
                activity.requestBuyerConfirm();
                break;
            default:
                break;
        }

        // The dialog is dismissed after the switch in every case, including statuses with no
        // match.
        dialog.dismiss();
    }


}
