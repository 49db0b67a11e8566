/*
 * Click listener that reloads the home BO list by calling its fragment's loadData with true.
 */
package com.lantatia.emulian.fragment;

import android.view.View;

class HomeBOListRefreshListener implements View.OnClickListener {

    final HomeBOListFragment fragment;

    HomeBOListRefreshListener(HomeBOListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.loadData(true);
    }
}
