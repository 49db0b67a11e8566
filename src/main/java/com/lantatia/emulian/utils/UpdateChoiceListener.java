/*
 * Update prompt listener: cancelling closes the dialog and calls update(), and confirming starts
 * the download.
 */
package com.lantatia.emulian.utils;

import android.app.Dialog;

class UpdateChoiceListener implements DialogHelper.OnConfirmListener {
    final AppUpdater updater;

    UpdateChoiceListener(AppUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
        updater.update();
    }

    @Override
    public void onSure(Dialog dialog) {
        updater.startDownload();
        // A force code of "1" keeps the dialog open during the download; any other value dismisses
        // it.
        if (!updater.version.getForce_cd().equals("1"))
            dialog.dismiss();
    }
}
