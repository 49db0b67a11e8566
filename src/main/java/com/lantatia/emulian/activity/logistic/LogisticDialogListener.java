/*
 * Confirm dialog listener for the logistic pay screen. Cancel only closes the dialog. Confirm
 * closes it and then asks the activity to create the order.
 */
package com.lantatia.emulian.activity.logistic;

import android.app.Dialog;

import com.lantatia.emulian.utils.DialogHelper;

class LogisticDialogListener implements DialogHelper.OnConfirmListener {

    private final LogisticPayActivity activity;

    LogisticDialogListener(LogisticPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onSure(Dialog dialog) {
        dialog.dismiss();
        activity.createOrder();
    }

}
