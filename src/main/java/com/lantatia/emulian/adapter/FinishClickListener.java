/*
 * Closes the current screen by finishing the activity; the adapter's context must be an Activity
 * or the cast throws.
 */
package com.lantatia.emulian.adapter;

import android.app.Activity;
import android.view.View;

/**
 * 完成按钮事件
 */
class FinishClickListener implements View.OnClickListener {
    final PurchaseOrderAdapter adapter;

    FinishClickListener(PurchaseOrderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        ((Activity) adapter.context).finish();
    }

}
