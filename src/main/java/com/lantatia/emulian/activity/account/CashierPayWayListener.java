/*
 * Connects the cashier screen's pay-way list to its next button and to card binding: adding a card
 * opens the binding screen, and each selection change rebuilds the button state from the adapter's
 * current selection.
 */
package com.lantatia.emulian.activity.account;

import com.baas.tbk884.R;
import com.lantatia.emulian.adapter.PayWayAdapter;
import com.lantatia.emulian.bean.BankCard;

class CashierPayWayListener implements PayWayAdapter.PayWayAdapterListener {
    final CashierActivity activity;

    CashierPayWayListener(CashierActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddCard() {
        BindCardActivity.start(activity);
    }

    @Override
    public void onPayWaySelected(int position) {
        // The button state depends only on what the adapter reports as selected at this moment, so
        // it is recomputed in full on every change.
        Object obj = activity.payWayAdapter.getSelectedPayWay();
        if (obj == null)
            activity.nextButton.setEnabled(false);
        else {
            activity.nextButton.setEnabled(true);
            // A BankCard or a String selection gets the next label; any other non-null type gets
            // the confirm-pay label.
            if (obj instanceof BankCard)
                activity.nextButton.setText(R.string.next);
            else if (obj instanceof String)
                activity.nextButton.setText(R.string.next);
            else
                activity.nextButton.setText(R.string.cashier_ensure_pay);
        }
    }
}
