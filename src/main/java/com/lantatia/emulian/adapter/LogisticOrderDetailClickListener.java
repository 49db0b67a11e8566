/*
 * Hands the row's order to LogisticRecordAdapter.confirmDelete when clicked; all confirmation and
 * deletion steps happen in that adapter method.
 */
package com.lantatia.emulian.adapter;

import android.view.View;

import com.lantatia.emulian.bean.logistic.LogisticOrderInfo;

class LogisticOrderDetailClickListener implements View.OnClickListener {
    final LogisticRecordAdapter owner;
    final LogisticOrderInfo info;

    LogisticOrderDetailClickListener(LogisticRecordAdapter owner, LogisticOrderInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        owner.confirmDelete(info);
    }
}
