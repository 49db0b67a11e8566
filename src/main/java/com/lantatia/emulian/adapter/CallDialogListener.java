/*
 * Confirm handler for a call dialog. Confirming dials the telephone of the listener holder's info,
 * using the holder adapter's context, and either choice then dismisses the dialog.
 */
package com.lantatia.emulian.adapter;

import android.app.Dialog;

import com.lantatia.emulian.utils.DialogHelper;
import com.lantatia.emulian.utils.PhoneUtils;

class CallDialogListener implements DialogHelper.OnConfirmListener {
    final PhoneCallClickListener listener;

    CallDialogListener(PhoneCallClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onSure(Dialog dialog) {
        PhoneUtils.call(listener.holder.adapter.context, listener.holder.info.telephone);
        dialog.dismiss();
    }
}
