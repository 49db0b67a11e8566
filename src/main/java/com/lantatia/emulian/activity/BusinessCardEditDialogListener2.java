/*
 * Confirm-dialog listener for the business card editor: confirming validates the inputs and, only
 * when they pass, shows a working indicator and submits the card.
 */
package com.lantatia.emulian.activity;

import android.app.Dialog;

import com.baas.tbk884.R;
import com.lantatia.emulian.utils.DialogHelper;

class BusinessCardEditDialogListener2 implements DialogHelper.OnConfirmListener {
    final MyBusinessCardEditActivity activity;

    BusinessCardEditDialogListener2(MyBusinessCardEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onSure(Dialog dialog) {
        if (activity.validateInputs()) {
            activity.waitingSomething(activity.getString(R.string.working));
            activity.submitCard();
        }
        // Dismissal happens even when validation fails, so after fixing input the user has to open
        // the dialog again.
        dialog.dismiss();
    }
}
