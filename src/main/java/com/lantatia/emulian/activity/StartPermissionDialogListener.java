package com.lantatia.emulian.activity;

import android.app.Dialog;

import com.lantatia.emulian.utils.DialogHelper;

import h.a.g_2;

/**
 * Forwards the user's choice in the rationale dialog to the pending request.
 */
final class StartPermissionDialogListener implements DialogHelper.OnConfirmListener {

    final StartActivity activity;
    final g_2 request;

    StartPermissionDialogListener(StartActivity activity, g_2 request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void onCancel(Dialog dialog) {
        // Dismisses first, then forwards the choice.
        dialog.dismiss();
        request.cancel();
    }

    @Override
    public void onSure(Dialog dialog) {
        dialog.dismiss();
        request.proceed();
    }
}
