/*
 * Wires the message dialog's call and copy views once it is shown; each click runs one listener
 * action and closes the dialog.
 */
package com.lantatia.emulian.utils;

import android.app.Dialog;
import android.widget.TextView;

import com.baas.tbk884.R;

final class MessageDialogBinder implements DialogHelper.OnDialogShowListener {
    final DialogHelper.LeaveMessageActionListener listener;

    MessageDialogBinder(DialogHelper.LeaveMessageActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onShow(Dialog dialog) {
        TextView call = (TextView) dialog.findViewById(R.id.message_dialog_call);
        TextView copy = (TextView) dialog.findViewById(R.id.message_dialog_copy);
        // Call maps to the listener's second action and copy to its first.
        call.setOnClickListener(new CallClick(this, dialog));
        copy.setOnClickListener(new CopyClick(this, dialog));
    }
}
