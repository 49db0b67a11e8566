/*
 * Wires the input dialog's confirm and cancel views once it is shown, giving the confirm handler
 * the message field so it can read the typed text.
 */
package com.lantatia.emulian.utils;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.baas.tbk884.R;

final class InputDialogBinder implements DialogHelper.OnDialogShowListener {
    final DialogHelper.OnInputListener callback;

    InputDialogBinder(DialogHelper.OnInputListener callback) {
        this.callback = callback;
    }

    @Override
    public void onShow(Dialog dialog) {
        TextView ok = (TextView) dialog.findViewById(R.id.ok_tv);
        TextView cancel = (TextView) dialog.findViewById(R.id.cancel_tv);
        TextView title = (TextView) dialog.findViewById(R.id.bo_dialog_title);
        EditText input = (EditText) dialog.findViewById(R.id.bo_message_edt);
        // The same EditText found here is handed to the confirm handler, which reads its contents
        // on each click.
        ok.setOnClickListener(new InputConfirmClick(this, dialog, input));
        cancel.setOnClickListener(new DialogCancelClick(this, dialog));
    }
}
