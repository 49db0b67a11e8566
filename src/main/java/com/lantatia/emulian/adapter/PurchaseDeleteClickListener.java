/*
 * Delete-button listener for one purchase order parent. A tap shows a confirm dialog with the
 * delete tip and default buttons. ConfirmDeleteListener then reads this listener's adapter and
 * parent and, on confirm, calls deleteParent.
 */
package com.lantatia.emulian.adapter;

import android.view.View;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.PurchaseOrderParentInfo;
import com.lantatia.emulian.utils.DialogHelper;

class PurchaseDeleteClickListener implements View.OnClickListener {
    final PurchaseOrderAdapter adapter;
    final PurchaseOrderParentInfo parent;

    PurchaseDeleteClickListener(PurchaseOrderAdapter purchaseOrderAdapter, PurchaseOrderParentInfo purchaseOrderParentInfo) {
        this.adapter = purchaseOrderAdapter;
        this.parent = purchaseOrderParentInfo;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.showConfirmDialog(adapter.context, null, adapter.context.getString(R.string.purchase_order_dialog_delete_tip), null, null, new ConfirmDeleteListener(this));
    }
}
