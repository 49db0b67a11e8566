/*
 * Confirm dialog handler on MainActivity. Confirming closes the dialog and then opens
 * MyPurchaseEditListActivity; cancel has an empty body and leaves the dialog as it is.
 */
package com.lantatia.emulian.activity;

import android.app.Dialog;

class MainPurchaseDialogListener implements com.lantatia.emulian.utils.DialogHelper.OnConfirmListener {

    final MainActivity activity;

    MainPurchaseDialogListener(MainActivity mainactivity) {
        activity = mainactivity;
    }

    @Override
    public void onCancel(Dialog dialog) {

    }

    @Override
    public void onSure(Dialog dialog) {
        dialog.dismiss();
        MyPurchaseEditListActivity.start(activity.mContext);
    }
}
