/*
 * Handles the two buttons of a confirm dialog for a PhoneCallClickListener. Cancel only dismisses
 * the dialog. Confirm first starts UserAuthActivity with "truename", using the context reached
 * through the owner's holder and adapter, and then dismisses.
 */
package com.lantatia.emulian.adapter;

import android.app.Dialog;

import com.lantatia.emulian.activity.auth.UserAuthActivity;
import com.lantatia.emulian.utils.DialogHelper;

class AuthDialogListener implements DialogHelper.OnConfirmListener{
    final PhoneCallClickListener owner;

    AuthDialogListener(PhoneCallClickListener clickListener) {
       owner = clickListener;
    }

    @Override
    public void onCancel(final Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onSure(final Dialog dialog) {
        UserAuthActivity.start(owner.holder.adapter.context, "truename");
        dialog.dismiss();
    }
}
