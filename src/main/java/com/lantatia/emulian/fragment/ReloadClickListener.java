/*
 * On tap, if the network check passes, puts the loading view into its loading state and loads the
 * fragment's title string into the web view; offline taps do nothing.
 */
package com.lantatia.emulian.fragment;

import android.view.View;

import com.lantatia.emulian.utils.NetworkUtils;

class ReloadClickListener implements View.OnClickListener {
    final NestedScrollWebViewFragment fragment;

    ReloadClickListener(final NestedScrollWebViewFragment fragment) {
       this. fragment=fragment;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.isNetworkAvailable(fragment.getActivity(), false)) {
            fragment.loadingView.loading();
            fragment.webView.loadUrl(fragment.title);
        }
    }
};
