/*
 * Listener for the cancel-audit confirmation dialog: onCancel dismisses it and sends the cancel
 * request through the fragment, while onSure only dismisses it and leaves the audit in place.
 */
package com.lantatia.emulian.fragment.auth;

import android.app.Dialog;

import com.lantatia.emulian.utils.DialogHelper;

class CancelAuthDialogListener implements DialogHelper.OnConfirmListener {
    final BaseAuthFragment fragment;

    CancelAuthDialogListener(BaseAuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
        fragment.cancelAuthRequest();
    }

    @Override
    public void onSure(Dialog dialog) {
        dialog.dismiss();
    }
}
