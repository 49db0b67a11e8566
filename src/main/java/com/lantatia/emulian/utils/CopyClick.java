/*
 * Click handler for the message dialog's copy view: runs the listener's first action and then
 * dismisses the dialog.
 */
package com.lantatia.emulian.utils;

import android.app.Dialog;
import android.view.View;

class CopyClick implements View.OnClickListener {
    final MessageDialogBinder binder;
    final Dialog dialog;

    CopyClick(MessageDialogBinder binder, Dialog dialog) {
        this.binder = binder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        binder.listener.onFirstAction();
        dialog.dismiss();
    }
}
