/*
 * Only closes the purchase list popup when the attached view is clicked; the list is not
 * refreshed.
 */
package com.lantatia.emulian.activity;

import android.view.View;

/**
 * 点击关闭弹窗监听器
 */
class PurchaseRefreshClickListener implements View.OnClickListener {
    final PurchaseListActivity activity;

    PurchaseRefreshClickListener(PurchaseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissPopup();
    }
}
