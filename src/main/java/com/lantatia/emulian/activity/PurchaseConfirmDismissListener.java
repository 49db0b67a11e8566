/*
 * Sets the purchase confirmation screen's window alpha back to 1, fully opaque, whenever its popup
 * window is dismissed.
 */
package com.lantatia.emulian.activity;

import android.widget.PopupWindow;

class PurchaseConfirmDismissListener implements PopupWindow.OnDismissListener {
    final PurchaseOrdersNormalConfirmInfoActivity activity;

    PurchaseConfirmDismissListener(PurchaseOrdersNormalConfirmInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        // 关闭时背景透明度还原
        activity.setWindowAlpha(1f);
    }
}
