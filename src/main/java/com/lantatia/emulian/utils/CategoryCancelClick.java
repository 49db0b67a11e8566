/*
 * Forwards a cancel click in the category dialog to the selection callback; the dialog is not
 * dismissed here, so closing it is up to the callback.
 */
package com.lantatia.emulian.utils;

import android.app.Dialog;
import android.view.View;

class CategoryCancelClick implements View.OnClickListener {
    final CategoryDialogBinder binder;
    final Dialog dialog;

    CategoryCancelClick(CategoryDialogBinder binder, Dialog dialog) {
        this.binder = binder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        binder.callback.onCancel(dialog);
    }
}
