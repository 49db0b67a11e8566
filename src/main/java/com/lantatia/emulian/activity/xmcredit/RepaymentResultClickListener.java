/*
 * Holds the RepaymentResultActivity it was created for and serves as that screen's
 * View.OnClickListener.
 */
package com.lantatia.emulian.activity.xmcredit;

import android.view.View;

class RepaymentResultClickListener implements View.OnClickListener {
    RepaymentResultClickListener(RepaymentResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

    }

    final RepaymentResultActivity activity;
}
