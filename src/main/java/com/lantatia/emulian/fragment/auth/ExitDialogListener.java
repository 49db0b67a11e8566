/*
 * Listener for the close-page confirmation dialog: onSure dismisses it and finishes the host
 * activity, while onCancel only dismisses it.
 */
package com.lantatia.emulian.fragment.auth;

import android.app.Dialog;

import com.lantatia.emulian.utils.DialogHelper;

class ExitDialogListener implements DialogHelper.OnConfirmListener {
    final BaseAuthFragment fragment;

    ExitDialogListener(BaseAuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onSure(Dialog dialog) {
        dialog.dismiss();
        fragment.getActivity().finish();
    }
}
