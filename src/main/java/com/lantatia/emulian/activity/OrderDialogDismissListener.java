/*
 * Click listener that dismisses the Dialog it was built with whenever its view is clicked, with no
 * other effect on OrderDetailNewActivity.
 */
package com.lantatia.emulian.activity;

import android.app.Dialog;
import android.view.View;

class OrderDialogDismissListener implements View.OnClickListener {
    private final OrderDetailNewActivity activity;
    private final Dialog dialog;

    OrderDialogDismissListener(OrderDetailNewActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
