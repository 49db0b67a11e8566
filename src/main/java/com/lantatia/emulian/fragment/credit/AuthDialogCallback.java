/*
 * Handles the two buttons of the authentication prompt shown by ApplyUserFragment. Either button
 * dismisses the dialog and finishes the host activity. Confirming first opens UserAuthActivity for
 * the given authentication type.
 */
package com.lantatia.emulian.fragment.credit;

import android.app.Dialog;

import com.lantatia.emulian.activity.auth.UserAuthActivity;
import com.lantatia.emulian.utils.DialogHelper;

class AuthDialogCallback implements DialogHelper.OnConfirmListener {

    final ApplyUserFragment fragment;
    final String authType;

    AuthDialogCallback(ApplyUserFragment fragment, String authType) {
        this.fragment = fragment;
        this.authType = authType;
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
        fragment.getActivity().finish();
    }

    @Override
    public void onSure(Dialog dialog) {
        dialog.dismiss();
        UserAuthActivity.start(fragment.context, authType);
        fragment.getActivity().finish();
    }
}
