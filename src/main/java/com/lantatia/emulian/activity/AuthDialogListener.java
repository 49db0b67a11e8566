/*
 * Answers the confirm dialog shown on the purchase detail screen. Cancel only closes the dialog,
 * while confirm opens the user authentication screen with the argument "truename" from the
 * activity's stored context and then closes the dialog.
 */
package com.lantatia.emulian.activity;

import android.app.Dialog;

import com.lantatia.emulian.activity.auth.UserAuthActivity;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.utils.DialogHelper;

class AuthDialogListener implements DialogHelper.OnConfirmListener
{
    final PurchaseDetailNewActivity activity;
    
    AuthDialogListener(final PurchaseDetailNewActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onCancel(final Dialog dialog) {
        dialog.dismiss();
    }
    
    @Override
    public void onSure(final Dialog dialog) {
        UserAuthActivity.start(((BaseActivity)this.activity).mContext, "truename");
        dialog.dismiss();
    }
}
