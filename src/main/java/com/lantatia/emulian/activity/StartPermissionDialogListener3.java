/*
 * Connects the start screen's permission rationale dialog to a PermissionRequest. Either button
 * dismisses the dialog first; confirming then calls proceed, and cancelling calls cancel.
 */
package com.lantatia.emulian.activity;

import android.app.Dialog;

import com.lantatia.emulian.utils.DialogHelper;

/**
 * 启动页相关权限开启确认对话框监听器
 */
class StartPermissionDialogListener3 implements DialogHelper.OnConfirmListener {
    final StartActivity activity;
    final permissions.dispatcher.PermissionRequest callback;

    StartPermissionDialogListener3(StartActivity activity, permissions.dispatcher.PermissionRequest callback) {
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
