/*
 * Click handler for the message dialog's call view: runs the listener's second action and then
 * dismisses the dialog.
 */
package com.lantatia.emulian.utils;

import android.app.Dialog;
import android.view.View;

class CallClick implements View.OnClickListener {
    final MessageDialogBinder binder;
    final Dialog dialog;

    CallClick(MessageDialogBinder binder, Dialog dialog) {
        this.binder = binder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        binder.listener.onSecondAction();
        dialog.dismiss();
    }
}
