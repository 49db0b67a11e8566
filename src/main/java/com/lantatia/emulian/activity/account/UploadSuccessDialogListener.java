/*
 * Buttons of OfflinePayActivity's upload success dialog. Each dismisses the dialog and finishes
 * the activity: cancel goes to MainActivity's home tab, and confirm opens the order details for
 * the activity's orderId, which is -1 when the intent lacked it.
 */
package com.lantatia.emulian.activity.account;

import android.app.Dialog;

import com.lantatia.emulian.activity.MainActivity;
import com.lantatia.emulian.activity.OrderInfoActivity;
import com.lantatia.emulian.utils.DialogHelper;

class UploadSuccessDialogListener implements DialogHelper.OnConfirmListener {
    final OfflinePayActivity activity;

    UploadSuccessDialogListener(OfflinePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
        MainActivity.startWithFragment(activity, MainActivity.TAB_INDEX_HOME);
        activity.finish();
    }

    @Override
    public void onSure(Dialog dialog) {
        dialog.dismiss();
        OrderInfoActivity.startOrderInfoById(activity, activity.orderId);
        activity.finish();
    }
}
