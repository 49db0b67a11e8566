/*
 * Reloads the wait-pay order screen when the attached view is clicked, by calling the activity's
 * loadData again.
 */
package com.lantatia.emulian.activity;

import android.view.View;

/**
 * 点击重新加载数据监听器
 */
class BuyerWaitPayClickListener implements View.OnClickListener {
    final BuyerWaitPayOrderInfoActivity activity;

    BuyerWaitPayClickListener(BuyerWaitPayOrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadData();
    }
}
