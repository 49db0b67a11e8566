/*
 * Backs a two-choice dialog on the withdraw screen. Confirming closes it and reopens the pay
 * password sheet for the same position and card id, while cancelling closes it and opens
 * PayPasswordActivity.
 */
package com.lantatia.emulian.activity.account;

import android.app.Dialog;

import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.utils.DialogHelper;

class WithdrawDialogCallback implements DialogHelper.OnConfirmListener {
    final WithdrawActivity activity;
    final int position;
    final long cardId;

    WithdrawDialogCallback(WithdrawActivity activity, int position, long cardId) {
        this.activity = activity;
        this.position = position;
        this.cardId = cardId;
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
        PayPasswordActivity.start(((BaseActivity) activity).mContext);
    }

    @Override
    public void onSure(Dialog dialog) {
        dialog.dismiss();
        activity.showPasswordDialog(position, cardId);
    }
}
