/*
 * Select-all click handler: reads the checkbox state after the click, copies it onto the isChecked
 * flag of every order, then notifies the adapter.
 */
package com.lantatia.emulian.fragment;

import android.view.View;

import com.lantatia.emulian.bean.PurchaseOrderParentInfo;

class PurchaseOrderSelectAllListener implements View.OnClickListener {
    final PurchaseOrdersFragment fragment;

    PurchaseOrderSelectAllListener(PurchaseOrdersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.selectAllCheckBox.isChecked()) {
            for (PurchaseOrderParentInfo parentInfo : fragment.orderList) {
                parentInfo.isChecked = true;
            }
        } else {
            for (PurchaseOrderParentInfo parentInfo : fragment.orderList) {
                parentInfo.isChecked = false;
            }
        }

        // Without this notify, the rows would keep showing their old check state.
        fragment.orderAdapter.notifyDataSetChanged();
    }
}
