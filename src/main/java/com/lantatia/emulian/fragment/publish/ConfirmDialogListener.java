/*
 * Handles the two buttons of a confirm dialog for a BasePurchaseFragment. Both buttons dismiss the
 * dialog and finish the fragment's host activity. Cancel first clears the cached purchase draft in
 * AppPrefs, while confirm first collects the form inputs.
 */
package com.lantatia.emulian.fragment.publish;

import android.app.Dialog;

import com.lantatia.emulian.bean.PurchaseDetailInfo;
import com.lantatia.emulian.core.AppPrefs;
import com.lantatia.emulian.utils.DialogHelper;

class ConfirmDialogListener implements DialogHelper.OnConfirmListener {
    final BasePurchaseFragment fragment;

    ConfirmDialogListener(BasePurchaseFragment basePurchaseFragment) {
        fragment = basePurchaseFragment;
    }

    @Override
    public void onCancel(Dialog dialog) {
        AppPrefs.setPublishPurchaseCache((PurchaseDetailInfo) null);
        dialog.dismiss();
        fragment.activity.finish();
    }

    @Override
    public void onSure(Dialog dialog) {
        fragment.collectInputs();
        dialog.dismiss();
        fragment.activity.finish();
    }
}
