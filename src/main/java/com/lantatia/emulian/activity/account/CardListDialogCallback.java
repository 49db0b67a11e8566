/*
 * Backs a confirm dialog on the card list screen: confirming deletes the selected cards and then
 * closes the dialog, while cancelling only closes it.
 */
package com.lantatia.emulian.activity.account;

import android.app.Dialog;

import com.lantatia.emulian.utils.DialogHelper;

class CardListDialogCallback implements DialogHelper.OnConfirmListener {
    final CardListActivity activity;

    CardListDialogCallback(CardListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onSure(Dialog dialog) {
        activity.deleteSelectedCards();
        dialog.dismiss();
    }
}
