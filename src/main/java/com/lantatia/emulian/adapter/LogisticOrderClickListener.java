/*
 * Opens a logistic order from its row: status 0 sends the user to LogisticPayActivity with the
 * whole order object, while any other status opens LogisticResultNewActivity with only the order's
 * toId.
 */
package com.lantatia.emulian.adapter;

import android.view.View;

import com.lantatia.emulian.activity.logistic.LogisticPayActivity;
import com.lantatia.emulian.activity.logistic.LogisticResultNewActivity;
import com.lantatia.emulian.bean.logistic.LogisticOrderInfo;

/**
 * 点击物流订单事件
 */
class LogisticOrderClickListener implements View.OnClickListener {
    final LogisticRecordAdapter adapter;
    final LogisticOrderInfo info;

    LogisticOrderClickListener(LogisticRecordAdapter adapter, LogisticOrderInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        // Any nonzero value, negative included, takes the result branch.
        if (info.status != 0) {
            LogisticResultNewActivity.start(adapter.context, info.toId);
        } else {
            LogisticPayActivity.start(adapter.context, info);
        }
    }

}
