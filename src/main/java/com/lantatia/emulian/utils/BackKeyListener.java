/*
 * Finishes the updater's activity when the Back key reaches a dialog, without consuming the key.
 */
package com.lantatia.emulian.utils;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final AppUpdater updater;

    BackKeyListener(AppUpdater updater) {
        this.updater = updater;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK)
            updater.activity.finish();
        // Returning false leaves the key unconsumed, so the dialog's own Back handling still runs
        // afterwards.
        return false;
    }
}
