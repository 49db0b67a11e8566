/*
 * Answers the confirm dialog opened from OrderConfirmClickListener2. Cancel only closes the
 * dialog, while sure calls confirmQuit on that listener's activity and then closes it.
 */
package com.lantatia.emulian.activity;

import android.app.Dialog;

import com.lantatia.emulian.utils.DialogHelper;

class ConfirmDialogListener2 implements DialogHelper.OnConfirmListener {

    final OrderConfirmClickListener2 owner;

    ConfirmDialogListener2(OrderConfirmClickListener2 orderconfirmclicklistener2) {
        owner = orderconfirmclicklistener2;
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onSure(Dialog dialog) {
        owner.activity.confirmQuit();
        dialog.dismiss();
    }
}
