/*
 * Turns a confirmed order-action dialog into the matching OrderListFragment call, chosen by the
 * order's buyerOrderStatus. Cancelling only closes the dialog.
 */
package com.lantatia.emulian.fragment.order;

import android.app.Dialog;

import com.lantatia.emulian.bean.WOrder;
import com.lantatia.emulian.utils.DialogHelper;

class OrderActionDialogListener implements DialogHelper.OnConfirmListener {

    final OrderListFragment listFragment;

    final WOrder order;


    OrderActionDialogListener(OrderListFragment listFragment, WOrder order) {
        this.listFragment = listFragment;
        this.order = order;
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onSure(Dialog dialog) {
        // 根据买家订单状态执行对应的操作
        switch (order.buyerOrderStatus) {
            // Status 1 cancels, 3 confirms delivery and 4 confirms receipt; 5 through 8 share the
            // delete path below.
            case 1:
                listFragment.cancelOrder(order);
                break;
            case 3:
                listFragment.confirmDeliver(order);
                break;
            case 4:
                listFragment.confirmReceipt(order);
                break;
            case 5:
            case 6:
            case 7:
            case 8:
                listFragment.deleteOrder(order);
                break;
        }
        // Runs for every status, so a status with no case, such as 2, just closes the dialog
        // without any request.
        dialog.dismiss();
    }

}
