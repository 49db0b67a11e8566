/*
 * Handles the buttons of the exit-confirm dialog on the auth screen: cancel only dismisses the
 * dialog, while confirm dismisses it and then finishes the owning activity.
 */
package com.lantatia.emulian.activity.auth;

import android.app.Dialog;

import com.lantatia.emulian.utils.DialogHelper;

class AuthDialogCallback implements DialogHelper.OnConfirmListener {

    final UserAuthActivity activity;

    AuthDialogCallback(UserAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onSure(Dialog dialog) {
        dialog.dismiss();
        activity.finish();
    }
}
