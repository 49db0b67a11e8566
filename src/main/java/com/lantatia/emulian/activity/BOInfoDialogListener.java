/*
 * Confirm-dialog listener for BOInfoPublishAndEditActivity whose cancel and confirm buttons both
 * just dismiss the dialog, with no other effect.
 */
package com.lantatia.emulian.activity;

import android.app.Dialog;

import com.lantatia.emulian.utils.DialogHelper;

class BOInfoDialogListener implements DialogHelper.OnConfirmListener
{
    private final BOInfoPublishAndEditActivity activity;

    BOInfoDialogListener( BOInfoPublishAndEditActivity activity ) { this.activity = activity; }

    @Override
    public void onCancel( Dialog dialog ) { dialog.dismiss();
    }

    @Override
    public void onSure( Dialog dialog ) { dialog.dismiss();
    }
}
