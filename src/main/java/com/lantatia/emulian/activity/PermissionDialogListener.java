/*
 * Handles the permission dialog on the start screen. Cancel schedules message 1 on the activity's
 * handler after 1000 ms and closes the dialog. Confirm opens the settings page for a result with
 * request code 102 and closes the dialog.
 */
package com.lantatia.emulian.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.lantatia.emulian.utils.DialogHelper;

class PermissionDialogListener implements DialogHelper.OnConfirmListener
{
    final StartActivity activity;
    
    PermissionDialogListener(final StartActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onCancel(final Dialog dialog) {
        this.activity.handler.sendEmptyMessageDelayed(1, 1000L);
        dialog.dismiss();
    }
    
    @Override
    public void onSure(final Dialog dialog) {
        // launchState is set to 5 before the settings screen starts, so it already holds 5 when
        // the result for request 102 comes back.
        this.activity.launchState = 5;
        // Opens this app's page in the system settings
        final Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.parse("package:" + this.activity.getPackageName()));
        this.activity.startActivityForResult(intent, 102);
        dialog.dismiss();
    }
}
