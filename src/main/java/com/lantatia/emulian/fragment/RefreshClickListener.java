/*
 * Turns a click on its view into loadData(true) on the list fragment, the flag that load-more
 * passes as false.
 */
package com.lantatia.emulian.fragment;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final BasePullToRefreshListViewFragment fragment;

    RefreshClickListener(BasePullToRefreshListViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadData(true);
    }
}
