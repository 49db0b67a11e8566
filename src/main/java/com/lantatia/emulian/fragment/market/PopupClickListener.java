/*
 * Closes the shared market popup when its full-screen container is tapped.
 */
package com.lantatia.emulian.fragment.market;

import android.view.View;

class PopupClickListener implements View.OnClickListener {
    final MarketSourceFragment fragment;

    PopupClickListener(MarketSourceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.dismissPopup();
    }
}
