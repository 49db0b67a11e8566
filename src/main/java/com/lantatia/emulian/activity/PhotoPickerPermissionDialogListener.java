/*
 * Permission rationale dialog handler for the photo picker: confirming dismisses the dialog and
 * lets the pending PermissionsDispatcher request go ahead through proceed. Cancelling dismisses
 * the dialog and abandons the request through cancel.
 */
package com.lantatia.emulian.activity;

import android.app.Dialog;

import com.lantatia.emulian.utils.DialogHelper;

class PhotoPickerPermissionDialogListener implements DialogHelper.OnConfirmListener {
    final PhotoPickerActivity activity;
    final permissions.dispatcher.PermissionRequest permissionRequest;

    PhotoPickerPermissionDialogListener(PhotoPickerActivity activity, permissions.dispatcher.PermissionRequest permissionRequest) {
        this.activity = activity;
        this.permissionRequest = permissionRequest;
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
        permissionRequest.cancel();
    }

    @Override
    public void onSure(Dialog dialog) {
        dialog.dismiss();
        permissionRequest.proceed();
    }
}
