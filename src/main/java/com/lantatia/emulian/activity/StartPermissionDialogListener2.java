/*
 * Connects a permission rationale dialog to the PermissionsDispatcher request. Confirming
 * dismisses the dialog and proceeds with the request. Cancelling dismisses it and cancels the
 * request, and each path writes a log line.
 */
package com.lantatia.emulian.activity;

import android.app.Dialog;

import com.lantatia.emulian.utils.DialogHelper;
import com.lantatia.emulian.utils.LogUtils;

class StartPermissionDialogListener2 implements DialogHelper.OnConfirmListener {
  final StartActivity activity;
  final permissions.dispatcher.PermissionRequest callback;

  StartPermissionDialogListener2(StartActivity activity, permissions.dispatcher.PermissionRequest callback) {
    this.activity = activity;
    this.callback = callback;
  }

  @Override
  public void onCancel(Dialog dialog) {
    dialog.dismiss();
    this.callback.cancel();
    LogUtils.log("联系人手动禁止1");
  }

  @Override
  public void onSure(Dialog dialog) {
    dialog.dismiss();
    this.callback.proceed();
    LogUtils.log("联系人手动通过1");
  }
}
