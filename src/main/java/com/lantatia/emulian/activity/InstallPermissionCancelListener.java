/*
 * Negative-button handler for the install-permission dialog of CheckInstallPermissionActivity. It
 * only closes the dialog and requests no permission.
 */
package com.lantatia.emulian.activity;

import android.content.DialogInterface;

class InstallPermissionCancelListener implements DialogInterface.OnClickListener {
    final CheckInstallPermissionActivity activity;

    InstallPermissionCancelListener(CheckInstallPermissionActivity checkInstallPermissionActivity) {
        activity = checkInstallPermissionActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
