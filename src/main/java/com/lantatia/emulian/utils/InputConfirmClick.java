/*
 * On confirm, passes the input field's text to the callback together with the dialog, leaving
 * dismissal to the callback.
 */
package com.lantatia.emulian.utils;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

class InputConfirmClick implements View.OnClickListener {
    final InputDialogBinder binder;
    final Dialog dialog;
    final EditText input;

    InputConfirmClick(InputDialogBinder binder, Dialog dialog, EditText input) {
        this.binder = binder;
        this.dialog = dialog;
        this.input = input;
    }

    @Override
    public void onClick(View v) {
        // Text is read at click time, so it is whatever the user typed up to this moment, possibly
        // an empty string.
        binder.callback.onInput(dialog, input.getText().toString());
    }
}
