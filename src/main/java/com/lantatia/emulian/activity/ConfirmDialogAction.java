package com.lantatia.emulian.activity;

import android.app.Dialog;

import com.lantatia.emulian.utils.DialogHelper;

import permissions.dispatcher.PermissionRequest;

/**
 * Connects a confirm dialog to a PermissionsDispatcher PermissionRequest. Either button first
 * dismisses the dialog; "sure" then proceeds with the pending request, and "cancel" cancels it.
 */
class ConfirmDialogAction implements DialogHelper.OnConfirmListener {

    final PhotoPickerActivity pickerActivity;
    final PermissionRequest callback;

    ConfirmDialogAction(PhotoPickerActivity activity, PermissionRequest callback) {
        this.pickerActivity = activity;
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
