package com.lantatia.emulian.activity;

import android.app.Dialog;

import com.baas.tbk884.R;
import com.lantatia.emulian.utils.DialogHelper;

class BOInfoPublishConfirmDialogListener implements DialogHelper.OnConfirmListener {
    private final BOInfoPublishAndEditActivity activity;

    BOInfoPublishConfirmDialogListener(BOInfoPublishAndEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onSure(Dialog dialog) {
        // The dialog closes first, then the waiting indicator shows and the upload starts.
        dialog.dismiss();
        activity.waitingSomething(activity.getString(R.string.working));
        activity.uploadImagesAndSubmit();
    }
}
