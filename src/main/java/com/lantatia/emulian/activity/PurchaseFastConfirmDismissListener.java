/*
 * Restores the activity window to full opacity whenever the popup is dismissed, whichever path
 * closed it.
 */
package com.lantatia.emulian.activity;

import android.widget.PopupWindow;

class PurchaseFastConfirmDismissListener implements PopupWindow.OnDismissListener {
    private final PurchaseOrdersFastConfirmInfoActivity activity;

    PurchaseFastConfirmDismissListener(PurchaseOrdersFastConfirmInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.setWindowAlpha(1.f);
    }
}
