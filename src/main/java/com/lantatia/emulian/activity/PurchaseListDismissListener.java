/*
 * Popup dismiss handler for the purchase list: it clears the selected state of the category, order
 * and filter menus so none stays highlighted after the popup closes.
 */
package com.lantatia.emulian.activity;

import android.widget.PopupWindow;

class PurchaseListDismissListener implements PopupWindow.OnDismissListener {
    final PurchaseListActivity activity;

    PurchaseListDismissListener(PurchaseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.categoryMenu.disSelected();
        activity.orderMenu.disSelected();
        activity.filterMenu.disSelected();
    }
}
