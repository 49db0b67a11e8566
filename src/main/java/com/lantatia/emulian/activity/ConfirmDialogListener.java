package com.lantatia.emulian.activity;

import android.app.Dialog;

import com.lantatia.emulian.utils.DialogHelper;

class ConfirmDialogListener implements DialogHelper.OnConfirmListener {
    final MainActivity mainActivity;
    final h.a.g_2 handler;

    ConfirmDialogListener(MainActivity mainActivity, h.a.g_2 handler) {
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
