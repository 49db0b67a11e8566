/*
 * Web client for NestedScrollWebViewFragment that drives its loading view from page events:
 * loading on start, hidden on finish and a network error state on failure. When a page finishes,
 * it also re-measures the web view. On an error, it blanks the page and puts the failing URL into
 * the fragment's title.
 */
package com.lantatia.emulian.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lantatia.emulian.utils.LogUtils;

class NestedScrollWebViewClient extends WebViewClient {

    final NestedScrollWebViewFragment fragment;
    final WebView webView;

    NestedScrollWebViewClient(NestedScrollWebViewFragment fragment, WebView webView) {
        this.fragment = fragment;
        this.webView = webView;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        LogUtils.log("NestedScrollWebViewFragment", "onPageStarted: " + url);
        super.onPageStarted(view, url, favicon);
        fragment.loadingView.loading();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        LogUtils.log("NestedScrollWebViewFragment", "onPageFinished: " + url);
        super.onPageFinished(view, url);
        fragment.loadingView.hide();

        // Measures with unspecified width and height so the web view computes its full content
        // size once the page has loaded.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        LogUtils.log("NestedScrollWebViewFragment", "onReceivedError: " + fragment.url);
        // Replaces the failed page with an empty HTML document behind the error state.
        webView.loadData("", "text/html; charset=UTF-8", null);
        fragment.loadingView.netErr();
        fragment.setTitle(failingUrl);
    }

}
