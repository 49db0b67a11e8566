/*
 * Starts the repayment application screen for one credit order, passing only the order's loid and
 * using the owning CreditOrderAdapter's context.
 */
package com.lantatia.emulian.adapter;

import android.view.View;

import com.lantatia.emulian.activity.xmcredit.RepaymentApplyActivity;
import com.lantatia.emulian.bean.xmcredit.CreOrderInfo;

class RepaymentClickListener implements View.OnClickListener {
    final CreditOrderAdapter adapter;
    final CreOrderInfo info;

    RepaymentClickListener(CreditOrderAdapter adapter, CreOrderInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        RepaymentApplyActivity.start(adapter.context, info.loid);
    }

}
