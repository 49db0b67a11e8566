/*
 * Handles a tap on a purchase row's action button by showing a confirm dialog whose text and
 * outcome depend on the adapter's list. On the open list ("A") the dialog is given an
 * OptionConfirmListener carrying STATUS_CLOSED. On any other list it is given a
 * ReplaceConfirmListener carrying the current user's id. The purchase and row position are fixed
 * when getView builds this listener.
 */
package com.lantatia.emulian.adapter;

import android.view.View;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.PurchaseInfo;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.utils.DialogHelper;

/**
 * The row's action button asks first: an open purchase (tab "A") is closed, any other is deleted.
 */
class MyPurchaseActionClickListener implements View.OnClickListener {
    final MyPurchaseAdapter adapter;
    final PurchaseInfo info;
    /**
     * The position of the row at bind time, handed on to the confirm listener.
     */
    final int position;

    MyPurchaseActionClickListener(MyPurchaseAdapter adapter, PurchaseInfo info, int position) {
        this.adapter = adapter;
        this.info = info;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Both dialogs share the same confirm and cancel labels.
        String sure = adapter.context.getString(R.string.order_dialog_confirm);
        String cancel = adapter.context.getString(R.string.order_dialog_cancel);
        // The choice comes from the adapter's status, not from the purchase itself, so every row
        // in one list gets the same dialog.
        if (adapter.isOpenList()) {
            DialogHelper.showConfirmDialog(adapter.context, null, adapter.context.getString(R.string.my_purchase_close_tip), sure, cancel,
                    new OptionConfirmListener(adapter, position, info.wpurchaseId, MyPurchaseAdapter.STATUS_CLOSED));
        } else {
            DialogHelper.showConfirmDialog(adapter.context, null, adapter.context.getString(R.string.my_purchase_delete_tip), sure, cancel,
                    new ReplaceConfirmListener(adapter, position, MainApplication.getCurrentUser().userid, info.wpurchaseId));
        }
    }
}
