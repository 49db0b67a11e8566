/*
 * Forwards a cancel click in the input dialog to the callback's onCancel; the dialog is not
 * dismissed here.
 */
package com.lantatia.emulian.utils;

import android.app.Dialog;
import android.view.View;

class DialogCancelClick implements View.OnClickListener {
    final InputDialogBinder binder;
    final Dialog dialog;

    DialogCancelClick(InputDialogBinder binder, Dialog dialog) {
        this.binder = binder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        binder.callback.onCancel(dialog);
    }
}
