/*
 * Confirm dialog for saving the home page. If checkInput passes, it shows a working message and
 * starts uploadPicsAndSave.
 */
package com.lantatia.emulian.activity;

import android.app.Dialog;

import com.baas.tbk884.R;

class MyHomePageSaveDialogListener implements com.lantatia.emulian.utils.DialogHelper.OnConfirmListener {
    final MyHomePageEditActivity activity;

    MyHomePageSaveDialogListener(MyHomePageEditActivity editActivity) {
        activity = editActivity;
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onSure(Dialog dialog) {
        if (activity.checkInput()) {
            activity.waitingSomething(activity.getString(R.string.working));
            activity.uploadPicsAndSave();
        }
        // The dialog closes whether or not the input was valid.
        dialog.dismiss();
    }
}
