/*
 * Dialog button handler that asks Android for the REQUEST_INSTALL_PACKAGES permission on behalf of
 * CheckInstallPermissionActivity.
 */
package com.lantatia.emulian.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

class InstallPermissionRequestListener implements DialogInterface.OnClickListener {
    final CheckInstallPermissionActivity activity;

    InstallPermissionRequestListener(CheckInstallPermissionActivity chkInstallPermissionAc) {
        activity = chkInstallPermissionAc;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The result is delivered to the activity with request code 200. The dialog itself is not
        // dismissed here.
        ActivityCompat.requestPermissions(activity, new String[]{
                Manifest.permission.REQUEST_INSTALL_PACKAGES}, 200);
    }
}
