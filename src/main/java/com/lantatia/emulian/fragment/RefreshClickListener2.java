/*
 * Click listener that calls its fragment's onFirstShow again, so a tap repeats whatever first
 * showing does.
 */
package com.lantatia.emulian.fragment;

import android.view.View;

class RefreshClickListener2 implements View.OnClickListener {

    final BasePullToRefreshRecyclerViewFragment fragment;

    RefreshClickListener2(BasePullToRefreshRecyclerViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onFirstShow();
    }
}
