/*
 * Confirm click for the content dialog: calls onSure when a listener exists; dismissing is left to
 * that listener.
 */
package com.lantatia.emulian.utils;

import android.app.Dialog;
import android.view.View;

class ConfirmClick implements View.OnClickListener {
    final ContentDialogBinder holder;
    final Dialog dialog;

    ConfirmClick(ContentDialogBinder holder, Dialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // With a null listener the click does nothing and the dialog stays open.
        if (holder.listener != null)
            holder.listener.onSure(dialog);
    }
}
