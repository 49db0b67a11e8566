/*
 * Toggles the self-support filter of MarketSourceFragment and updates the menu's look to match. It
 * then calls selectCategory with the current id, which reloads the list when categories exist or
 * requests them otherwise.
 */
package com.lantatia.emulian.fragment.market;

import android.view.View;

class SelfSupportClickListener implements View.OnClickListener {
    final MarketSourceFragment fragment;

    SelfSupportClickListener(MarketSourceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.selfSupportOnly = !fragment.selfSupportOnly;
        if (fragment.selfSupportOnly) {
            fragment.selfSupportMenu.onSelectedSelf();
        } else {
            fragment.selfSupportMenu.disSelectedSelf();
        }
        fragment.selectCategory(fragment.catId);
    }
}
