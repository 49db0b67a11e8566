/*
 * Restores the activity window to full opacity (alpha 1.0f) when the popup window is dismissed.
 */
package com.lantatia.emulian.activity;

import android.widget.PopupWindow;

class PurchaseOrdersDismissListener implements PopupWindow.OnDismissListener {
    final PurchaseOrdersConfirmInfoActivity activity;

    PurchaseOrdersDismissListener(PurchaseOrdersConfirmInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.setWindowAlpha(1.0f);
    }
}
