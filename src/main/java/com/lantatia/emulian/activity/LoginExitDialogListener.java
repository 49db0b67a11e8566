/*
 * Handles the complete-your-profile dialog shown after login. Either button dismisses the dialog
 * and finishes LoginActivity, and confirming first opens UserInfoActivity.
 */
package com.lantatia.emulian.activity;

import android.app.Dialog;

import com.lantatia.emulian.utils.DialogHelper;

class LoginExitDialogListener implements DialogHelper.OnConfirmListener {
    final LoginActivity activity;

    LoginExitDialogListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
        this.activity.finish();
    }

    @Override
    public void onSure(Dialog dialog) {
        UserInfoActivity.start(this.activity);
        dialog.dismiss();
        this.activity.finish();
    }
}
