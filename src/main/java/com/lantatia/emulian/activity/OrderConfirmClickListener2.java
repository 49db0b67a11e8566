package com.lantatia.emulian.activity;

import android.view.View;

import com.lantatia.emulian.utils.DialogHelper;

/**
 * The back arrow of the order commit screen: asks before the unsent order is given up.
 */
class OrderConfirmClickListener2 implements View.OnClickListener {

    final OrderCommitActivity activity;

    OrderConfirmClickListener2(OrderCommitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.showConfirmDialog(activity, "提示", "订单还未提交，确定放弃吗？", "放弃", "取消",
                new ConfirmDialogListener2(this));
    }
}
