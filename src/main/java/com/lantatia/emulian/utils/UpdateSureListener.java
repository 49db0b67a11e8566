/*
 * Update prompt listener whose cancel does nothing; confirming starts the download and, unless
 * forced, dismisses the dialog.
 */
package com.lantatia.emulian.utils;

import android.app.Dialog;

class UpdateSureListener implements DialogHelper.OnConfirmListener {
    final AppUpdater updater;

    UpdateSureListener(AppUpdater updater) {
        this.updater = updater;
    }

    /**
     * Cancel leaves the dialog open and takes no action.
     */
    @Override
    public void onCancel(Dialog dialog) {

    }

    @Override
    public void onSure(Dialog dialog) {
        updater.startDownload();
        if (!updater.version.getForce_cd().equals("1"))
            dialog.dismiss();
    }
}
