package com.lantatia.emulian.activity;

import android.app.Dialog;

import com.lantatia.emulian.utils.DialogHelper;

class ConfirmDialogListener implements DialogHelper.OnConfirmListener {
    final MainActivity mainActivity;
    final permissions.dispatcher.PermissionRequest handler;

    ConfirmDialogListener(MainActivity mainActivity, permissions.dispatcher.PermissionRequest handler) {
        this.mainActivity = mainActivity;
        this.handler = handler;
    }

    /**
     * The cancel button cancels the handler and the confirm button proceeds; both dismiss the dialog.
     */
    @Override
    public void onCancel(Dialog dialog) {
        handler.cancel();
        dialog.dismiss();
    }

    @Override
    public void onSure(Dialog dialog) {
        handler.proceed();
        dialog.dismiss();
    }
}
