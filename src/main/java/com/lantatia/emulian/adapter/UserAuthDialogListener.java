/*
 * Button handler for a confirm dialog tied to a PurchaseItemAdapter. Cancel only closes the
 * dialog; confirm opens UserAuthActivity with the "truename" argument and then closes it.
 */
package com.lantatia.emulian.adapter;

import android.app.Dialog;

import com.lantatia.emulian.activity.auth.UserAuthActivity;
import com.lantatia.emulian.utils.DialogHelper;

class UserAuthDialogListener implements DialogHelper.OnConfirmListener {
    final PurchaseItemAdapter owner;

    UserAuthDialogListener(PurchaseItemAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(Dialog dlg) {
        dlg.dismiss();
    }

    @Override
    public void onSure(Dialog dlg) {
        UserAuthActivity.start(owner.context, "truename");
        dlg.dismiss();
    }
}
