/*
 * Connects the permission rationale dialog on the new-address screen to a PermissionRequest.
 * Either button first dismisses the dialog; cancel then calls callback.cancel and confirm calls
 * callback.proceed.
 */
package com.lantatia.emulian.activity;

import android.app.Dialog;

import com.lantatia.emulian.utils.DialogHelper;

import permissions.dispatcher.PermissionRequest;

class PermissionDialogListener2 implements DialogHelper.OnConfirmListener {
    final NewAddressActivity activity;
    final PermissionRequest callback;

    PermissionDialogListener2(NewAddressActivity activity, PermissionRequest callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
        callback.cancel();
    }

    @Override
    public void onSure(Dialog dialog) {
        dialog.dismiss();
        callback.proceed();
    }
}
