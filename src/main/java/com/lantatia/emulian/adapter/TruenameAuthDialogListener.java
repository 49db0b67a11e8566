/*
 * Backs the real-name prompt. Cancel just dismisses the dialog, while confirm opens
 * UserAuthActivity with "truename" from the adapter's context and then dismisses it.
 */
package com.lantatia.emulian.adapter;

import android.app.Dialog;

import com.lantatia.emulian.activity.auth.UserAuthActivity;
import com.lantatia.emulian.utils.DialogHelper;

class TruenameAuthDialogListener implements DialogHelper.OnConfirmListener{
    final PurchaseAdapter2 adapter;

    TruenameAuthDialogListener(PurchaseAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onSure(Dialog dialog) {
        UserAuthActivity.start(adapter.context, "truename");
        dialog.dismiss();
    }
}
