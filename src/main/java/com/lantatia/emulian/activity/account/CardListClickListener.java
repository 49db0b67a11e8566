/*
 * Reloads the bank card list on the card list screen whenever the view it is attached to is
 * clicked.
 */
package com.lantatia.emulian.activity.account;

import android.view.View;

class CardListClickListener implements View.OnClickListener {
    final CardListActivity activity;

    CardListClickListener(CardListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadBankCards();
    }
}
