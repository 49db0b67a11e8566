/*
 * Reacts to the withdraw screen's pay way list: choosing a pay way rechecks whether the confirm
 * button may be enabled, and the add card entry opens BindCardActivity.
 */
package com.lantatia.emulian.activity.account;

import com.lantatia.emulian.adapter.PayWayAdapter;

class WithdrawPayWayListener implements PayWayAdapter.PayWayAdapterListener {
    final WithdrawActivity activity;

    WithdrawPayWayListener(WithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPayWaySelected(int position) {
        activity.sureBtn.setEnabled(activity.isInputValid());
    }

    @Override
    public void onAddCard() {
        BindCardActivity.start(activity);
    }
}
