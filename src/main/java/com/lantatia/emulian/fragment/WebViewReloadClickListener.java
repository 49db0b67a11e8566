/*
 * Retry click handler for the web page: when the network is available, it shows the loading view
 * and calls loadUrl with the fragment's pageTitle value; otherwise it does nothing.
 */
package com.lantatia.emulian.fragment;

import android.view.View;

import com.lantatia.emulian.utils.NetworkUtils;

class WebViewReloadClickListener implements View.OnClickListener {

    WebViewReloadClickListener(X5WebViewFragment fragment) {
        this.fragment = fragment;
    }

    final X5WebViewFragment fragment;

    @Override
    public void onClick(View v) {
        if (NetworkUtils.isNetworkAvailable(fragment.getActivity(), false)) {
            fragment.loadingView.loading();
            fragment.webView.loadUrl(fragment.pageTitle);
        }
    }
}
