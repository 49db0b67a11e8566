/*
 * Click handler whose only action is asking the fragment to load its categories from the server
 * again.
 */
package com.lantatia.emulian.fragment.market;

import android.view.View;

class FragmentActionClickListener implements View.OnClickListener {

    final MarketSourceFragment fragment;

    FragmentActionClickListener(MarketSourceFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.loadCategoriesFromServer();
    }
}
