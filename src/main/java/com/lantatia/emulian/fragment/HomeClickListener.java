/*
 * Click handler that reloads all home screen content by calling HomeFragment.refreshAll on each
 * click.
 */
package com.lantatia.emulian.fragment;

import android.view.View;

class HomeClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    HomeClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.refreshAll();
    }
}
