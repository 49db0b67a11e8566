/*
 * Click handler that calls the fragment's loadData with true, without changing any selection,
 * filter or sort state first.
 */
package com.lantatia.emulian.fragment.market;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

    final MarketSourceFragment fragment;

    RefreshClickListener(MarketSourceFragment fragment){

        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.loadData(true);
    }
}
