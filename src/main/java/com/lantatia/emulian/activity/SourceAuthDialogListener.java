/*
 * Confirm-dialog listener for SourceDetailActivity. Confirming starts UserAuthActivity with
 * "truename" through the activity's mContext and then dismisses. Cancelling only dismisses the
 * dialog.
 */
package com.lantatia.emulian.activity;

import android.app.Dialog;

import com.lantatia.emulian.activity.auth.UserAuthActivity;
import com.lantatia.emulian.utils.DialogHelper;

class SourceAuthDialogListener implements DialogHelper.OnConfirmListener
{
    private final SourceDetailActivity activity;

    SourceAuthDialogListener( SourceDetailActivity activity ) { this.activity = activity;
    }

    @Override
    public void onCancel(Dialog dialog) { dialog.dismiss();
    }

    @Override
    public void onSure(Dialog dialog) { UserAuthActivity.start( this.activity.mContext, "truename" );
        dialog.dismiss();
    }
}
