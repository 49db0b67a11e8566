/*
 * Confirm listener for the install-permission prompt: confirming opens the permission-check screen
 * for the downloaded APK; both choices dismiss the dialog.
 */
package com.lantatia.emulian.utils;

import android.app.Dialog;

import com.lantatia.emulian.activity.CheckInstallPermissionActivity;

import java.io.File;

class InstallPermissionListener implements DialogHelper.OnConfirmListener {
    final AppUpdater updater;
    final File apkFile;

    InstallPermissionListener(AppUpdater updater, File apkFile) {
        this.updater = updater;
        this.apkFile = apkFile;
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onSure(Dialog dialog) {
        // The activity is started before the dialog is dismissed, using the updater's activity as
        // the launching context.
        CheckInstallPermissionActivity.start(updater.activity, apkFile);
        dialog.dismiss();
    }
}
