/*
 * Handles check actions from the order adapter. It applies the check change to the fragment's
 * order data, recomputes totals, and sets the select-all box to whether every order is now
 * checked.
 */
package com.lantatia.emulian.fragment;

import com.lantatia.emulian.action.ParentInfoPageCallback;
import com.lantatia.emulian.bean.PurchaseOrderParentInfo;

import java.util.List;

/**
 * 合计动作回调
 */
class PurchaseOrderSelectCallback implements ParentInfoPageCallback {
    final PurchaseOrderLoadCallback loadCallback;

    PurchaseOrderSelectCallback(PurchaseOrderLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onParentInfoPage(List<PurchaseOrderParentInfo> list,
                                 int position, boolean isChecked,
                                 int actionCode) {
        // Code 1 goes to setItemChecked and code 2 to toggleItemCheck, both with the same list,
        // position and isChecked. Any other code does nothing.
        switch (actionCode) {
            case 1:
                loadCallback.owner.setItemChecked(list, position, isChecked);
                loadCallback.owner.showTotals(loadCallback.owner.orderList);
                // Select-all is recomputed from the whole orderList after each change. Unchecking
                // one item clears it, and checking the last unchecked one sets it.
                if (PurchaseOrdersFragment.allChecked(loadCallback.owner.orderList))
                    loadCallback.owner.selectAllCheckBox.setChecked(true);
                else loadCallback.owner.selectAllCheckBox.setChecked(false);
                break;
            case 2:
                loadCallback.owner.toggleItemCheck(list, position, isChecked);
                loadCallback.owner.showTotals(loadCallback.owner.orderList);
                if (PurchaseOrdersFragment.allChecked(loadCallback.owner.orderList))
                    loadCallback.owner.selectAllCheckBox.setChecked(true);
                else loadCallback.owner.selectAllCheckBox.setChecked(false);
                break;
        }
    }
}
