/*
 * Click handler for the order commit screen that forwards every click to the activity's
 * confirmQuit.
 */
package com.lantatia.emulian.activity;

import android.view.View;

class OrderCommitQuitClickListener implements View.OnClickListener {
    final OrderCommitActivity activity;

    OrderCommitQuitClickListener(OrderCommitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.confirmQuit();
    }
}
