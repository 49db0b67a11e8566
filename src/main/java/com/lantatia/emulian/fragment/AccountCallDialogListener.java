/*
 * Confirm and cancel handler for a dialog shown from AccountHeaderFragment: confirming dials a
 * fixed number with PhoneUtils.call using the fragment's context, and both buttons dismiss the
 * dialog.
 */
package com.lantatia.emulian.fragment;

import android.app.Dialog;

import com.lantatia.emulian.utils.DialogHelper;
import com.lantatia.emulian.utils.PhoneUtils;

class AccountCallDialogListener implements DialogHelper.OnConfirmListener {
    final AccountHeaderFragment fragment;

    AccountCallDialogListener(AccountHeaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onSure(Dialog dialog) {
        PhoneUtils.call(fragment.context, "4000000000");
        dialog.dismiss();
    }
}
