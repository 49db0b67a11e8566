/*
 * Dialog listener for MainActivity. Confirming opens the system app details settings page for this
 * app with request code 101, so the result comes back to MainActivity's onActivityResult under
 * that code; cancelling only closes the dialog.
 */
package com.lantatia.emulian.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.lantatia.emulian.utils.DialogHelper;

class PermissionSettingsListener implements DialogHelper.OnConfirmListener {
    final MainActivity activity;

    PermissionSettingsListener(MainActivity activity) {
        this.activity = activity;
    }

    @java.lang.Override
    public void onSure(Dialog dialog) {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        // The package: scheme URI picks this app's own details page.
        Uri uri = Uri.parse("package:" + activity.getPackageName());
        intent.setData(uri);
        activity.startActivityForResult(intent, 101);
        dialog.dismiss();
    }

    @java.lang.Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }
}
