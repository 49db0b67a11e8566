/*
 * Dialog listener for BOSourceDetailActivity whose confirm and cancel buttons both only dismiss
 * the dialog, so neither choice triggers any other action.
 */
package com.lantatia.emulian.activity;

import android.app.Dialog;

import com.lantatia.emulian.utils.DialogHelper.OnConfirmListener;

class BOSourceDetailDialogListener implements OnConfirmListener {
    final BOSourceDetailActivity activity;

    BOSourceDetailDialogListener(BOSourceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onSure(Dialog dialog) {
        dialog.dismiss();
    }
}
