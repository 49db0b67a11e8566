/*
 * Click handler that runs the RepaymentApplyActivity's loadData again on every tap of the view it
 * is attached to.
 */
package com.lantatia.emulian.activity.xmcredit;

import android.view.View;

class RepaymentApplyClickListener implements View.OnClickListener {
    RepaymentApplyClickListener(RepaymentApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.loadData();
    }

    final RepaymentApplyActivity activity;
}
