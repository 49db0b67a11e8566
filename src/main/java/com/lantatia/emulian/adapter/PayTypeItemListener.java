package com.lantatia.emulian.adapter;

import android.view.View;

/**
 * Checks the tapped pay type. The callback's onCleared tells the screen that the pay type changed,
 * so it works its total out again.
 */
class PayTypeItemListener implements View.OnClickListener {
    final DepositPayTypeAdapter adapter;
    final int position;

    PayTypeItemListener(DepositPayTypeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Tapping the checked row changes nothing.
        if (adapter.selectedIndex == position) return;
        adapter.selectedIndex = position;
        adapter.notifyDataSetChanged();
        if (adapter.callback != null) {
            adapter.callback.onCleared();
        }
    }
}
