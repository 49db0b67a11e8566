package com.lantatia.emulian.fragment;

import android.view.View;

import com.lantatia.emulian.utils.DeviceUtils;

class WebViewReloadClickListener implements View.OnClickListener {

    WebViewReloadClickListener(X5WebViewFragment fragment) {
        this.fragment = fragment;
    }

    final X5WebViewFragment fragment;

    @Override
    public void onClick(View v) {
        if (DeviceUtils.isNetworkAvailable(fragment.getActivity())) {
            fragment.loadingView.loading();
            fragment.webView.loadUrl(fragment.pageTitle);
        }
    }
}
