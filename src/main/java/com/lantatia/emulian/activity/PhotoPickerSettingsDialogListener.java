/*
 * Dialog handler for the photo picker: confirming opens the system app details settings screen for
 * this package. Cancelling dismisses the dialog and closes the picker.
 */
package com.lantatia.emulian.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.lantatia.emulian.utils.DialogHelper;

class PhotoPickerSettingsDialogListener implements DialogHelper.OnConfirmListener {
    final PhotoPickerActivity activity;

    PhotoPickerSettingsDialogListener(PhotoPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
        activity.finish();
    }

    @Override
    public void onSure(Dialog dialog) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The settings screen is chosen by a package: URI built from the running package name.
        Uri uri = Uri.parse("package:" + activity.getPackageName());
        intent.setData(uri);
        // Started for result with request code 0x66, so the return from settings reaches the
        // activity's onActivityResult under that code.
        activity.startActivityForResult(intent, 0x66);
        dialog.dismiss();
    }
}
