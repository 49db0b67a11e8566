package com.lantatia.emulian.activity;

import android.content.DialogInterface;
import android.widget.EditText;

class EditTextShowListener implements DialogInterface.OnShowListener {
    final OrderDetailNewActivity orderDetailActivity;
    final EditText editText;

    EditTextShowListener(OrderDetailNewActivity orderDetailActivity, EditText editText) {
        this.orderDetailActivity = orderDetailActivity;
        this.editText = editText;
    }

    /**
     * showKeyboard runs only once the dialog is on screen, when the edit text is attached.
     */
    @Override
    public void onShow(DialogInterface dialog) {
        orderDetailActivity.showKeyboard(editText);
    }
}
