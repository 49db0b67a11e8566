/*
 * Click listener for order cancellation. It shows a confirm dialog with the cancel tip text from
 * resources. OrderCancelDialogCallback, which holds this listener, reaches its activity to cancel
 * the order.
 */
package com.lantatia.emulian.activity;

import android.view.View;

import com.baas.tbk884.R;
import com.lantatia.emulian.utils.DialogHelper;

class OrderCancelClickListener implements View.OnClickListener {
    final OrderDetailNewActivity activity;

    OrderCancelClickListener(OrderDetailNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.showConfirmDialog(activity.mContext, "提示", activity.getString(R.string.order_dialog_cancel_tip), "确定",
                "取消", new OrderCancelDialogCallback(this));
    }
}
