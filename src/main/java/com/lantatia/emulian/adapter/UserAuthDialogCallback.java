/*
 * Handles the real-name dialog's buttons: confirm opens UserAuthActivity and cancel only closes
 * the dialog.
 */
package com.lantatia.emulian.adapter;

import android.app.Dialog;

import com.lantatia.emulian.activity.auth.UserAuthActivity;
import com.lantatia.emulian.utils.DialogHelper;

class UserAuthDialogCallback implements DialogHelper.OnConfirmListener {

    final PurchaseAdapter owner;

    UserAuthDialogCallback(PurchaseAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(Dialog dlg) {
        dlg.dismiss();
    }

    @Override
    public void onSure(Dialog dlg) {
        // The auth screen is started with "truename" before the dialog is dismissed.
        UserAuthActivity.start(owner.context, "truename");
        dlg.dismiss();
    }
}
