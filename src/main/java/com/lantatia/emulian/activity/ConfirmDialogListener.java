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
     * Both buttons cancel the handler and dismiss, so the choice has the same effect.
     */
    @Override
    public void onCancel(Dialog dialog) {
        handler.cancel();
        dialog.dismiss();
    }

    @Override
    public void onSure(Dialog dialog) {
        handler.cancel();
        dialog.dismiss();
    }
}
