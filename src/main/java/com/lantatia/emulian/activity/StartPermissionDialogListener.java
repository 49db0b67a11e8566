/*
 * Connects the start screen's rationale dialog to a PermissionsDispatcher request: each button
 * first dismisses the dialog, then cancels or proceeds with the stored request.
 */
package com.lantatia.emulian.activity;

import android.app.Dialog;

import com.lantatia.emulian.utils.DialogHelper;

import permissions.dispatcher.PermissionRequest;

final class StartPermissionDialogListener implements DialogHelper.OnConfirmListener {

    final StartActivity activity;
    final PermissionRequest request;

    StartPermissionDialogListener(StartActivity activity, PermissionRequest request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
        request.cancel();
    }

    @Override
    public void onSure(Dialog dialog) {
        dialog.dismiss();
        request.proceed();
    }
}
