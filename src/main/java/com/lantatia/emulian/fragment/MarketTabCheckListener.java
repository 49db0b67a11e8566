/*
 * Switches MarketFragment between its source and purchase tabs. Each child fragment is created on
 * first selection and then reused, shown through showFragment, and its tab index of 0 or 1 is
 * recorded with setCurIndex; an id matching neither tab does nothing.
 */
package com.lantatia.emulian.fragment;

import android.widget.RadioGroup;

import com.baas.tbk884.R;
import com.lantatia.emulian.fragment.market.MarketPurchaseFragment;
import com.lantatia.emulian.fragment.market.MarketSourceFragment;

class MarketTabCheckListener implements RadioGroup.OnCheckedChangeListener {
    final MarketFragment fragment;

    MarketTabCheckListener(MarketFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (group.getCheckedRadioButtonId() == R.id.tab_source) {
            if (fragment.sourceFragment == null) {
                // The source fragment is built from sourceCatId as it is on first selection; later
                // changes to it do not reach the cached fragment.
                fragment.sourceFragment = MarketSourceFragment.newInstance(fragment.sourceCatId);
            }
            fragment.showFragment(fragment.sourceFragment);
            fragment.setCurIndex(0);
        } else if (group.getCheckedRadioButtonId() == R.id.tab_purchase) {
            if (fragment.purchaseFragment == null) {
                fragment.purchaseFragment = new MarketPurchaseFragment();
            }
            fragment.showFragment(fragment.purchaseFragment);
            fragment.setCurIndex(1);
        }
    }
}
