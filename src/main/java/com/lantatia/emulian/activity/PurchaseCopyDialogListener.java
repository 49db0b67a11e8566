/*
 * Confirm-dialog listener for PurchaseDetailNewActivity. Confirming copies the message given at
 * construction through PhoneUtils.copyText with the activity's mContext. Either button dismisses
 * the dialog.
 */
package com.lantatia.emulian.activity;

import android.app.Dialog;

import com.lantatia.emulian.utils.DialogHelper;
import com.lantatia.emulian.utils.PhoneUtils;

class PurchaseCopyDialogListener implements DialogHelper.OnConfirmListener
{
    private final PurchaseDetailNewActivity activity;
    private final String message;

    PurchaseCopyDialogListener( PurchaseDetailNewActivity activity, String message ) { this.activity = activity;
        this.message = message;
    }

    @Override
    public void onCancel( Dialog dialog ) { dialog.dismiss();
    }

    @Override
    public void onSure( Dialog dialog ) {
        PhoneUtils.copyText( this.activity.mContext, this.message );
        dialog.dismiss();
    }
}
