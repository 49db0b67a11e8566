/*
 * Restores the after-sales screen's window alpha to 1, fully opaque, whenever its popup window is
 * dismissed.
 */
package com.lantatia.emulian.activity;

import android.widget.PopupWindow;

class AfterSalesDismissListener implements PopupWindow.OnDismissListener {
    final AfterSalesOrderInfoActivity activity;

    AfterSalesDismissListener(AfterSalesOrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        // 关闭时背景透明度还原
        activity.setWindowAlpha(1f);
    }
}
