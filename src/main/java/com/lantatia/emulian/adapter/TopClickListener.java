/*
 * Pin button listener for a logistic record. A tap passes the bound record to the adapter through
 * requestToggleTop, which forwards it to the adapter listener's onTopToggle.
 */
package com.lantatia.emulian.adapter;

import android.view.View;

import com.lantatia.emulian.bean.logistic.LogisticOrderInfo;

class TopClickListener implements View.OnClickListener {
    final LogisticRecordAdapter owner;
    final LogisticOrderInfo info;

    TopClickListener(LogisticRecordAdapter logisticRecordAdapter, LogisticOrderInfo logisticOrderInfo) {
        this.owner = logisticRecordAdapter;
        this.info = logisticOrderInfo;
    }

    @Override
    public void onClick(View v) {
        LogisticRecordAdapter.requestToggleTop(owner, info);
    }
}
