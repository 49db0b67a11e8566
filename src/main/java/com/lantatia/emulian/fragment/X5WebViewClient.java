/*
 * Web view client that drives the fragment's loading view, injects a JavaScript bridge script
 * after each page, and intercepts bridge calls, payment-success links and phone links. Bridge
 * calls arrive as navigations to a custom URL whose fields are decoded and handed to the
 * fragment's dispatchJsBridge. Page start, finish and error events are forwarded to the fragment's
 * optional pageCallback.
 */
package com.lantatia.emulian.fragment;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;

import com.lantatia.emulian.core.ApiEndpoints;
import com.lantatia.emulian.utils.AssetUtil;
import com.lantatia.emulian.utils.LogUtils;
import com.lantatia.emulian.utils.PhoneUtils;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

class X5WebViewClient extends WebViewClient {

    X5WebViewClient(X5WebViewFragment fragment) {
        this.fragment = fragment;
        // The bridge script is read from assets once, in the constructor, and reused for every
        // page.
        this.jsBridgeScript = AssetUtil.readAssetText(fragment.getActivity(), "appJsBridge.mini.js");
    }

    final X5WebViewFragment fragment;
    private String jsBridgeScript;

    @Override
    public void onPageFinished(WebView webView, String s) {
        super.onPageFinished(webView, s);
        fragment.loadingView.hide();
        // urlLoaded gates the loading view in onPageStarted; clearing it here means later pages
        // start without the loading view unless it is set again.
        if (fragment.urlLoaded) {
            fragment.urlLoaded = false;
        }
        // Injection errors are caught so that pageCallback is still notified.
        try {
            //注入胶水代码
            fragment.runJavaScript(jsBridgeScript);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (fragment.pageCallback != null) {
            fragment.pageCallback.onPageFinished(webView, s);
        }
    }

    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        super.onPageStarted(webView, s, bitmap);
        if (fragment.urlLoaded) {
            //display loading
            fragment.loadingView.loading();
        }
        if (fragment.pageCallback != null) {
            fragment.pageCallback.onPageStarted(webView, s);
        }
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        // Loading empty HTML replaces the web view's own error page before the fragment's
        // network-error view is shown.
        webView.loadData("", "text/html; charset=UTF-8", null);
        fragment.loadingView.netErr();
        fragment.setPageTitle(failingUrl);
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // Any SSL error cancels the load.
        sslErrorHandler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogUtils.log("WebViewFragment", "shouldOverrideUrlLoading: " + url);
        try {
            // JS 桥调用格式：emulian://jsbridge/call/{apiName}/{callbackId}/{Base64 参数}
            if (!TextUtils.isEmpty(url) && url.startsWith("emulian://jsbridge/call/")) {
                String methodInfo = url.replace("emulian://jsbridge/call/", "");
                String[] fields = methodInfo.split("/", 3);
                String apiName = fields[0];
                String callbackId = fields[1];
                byte[] data = Base64.decode(fields[2], Base64.DEFAULT);
                String params = new String(data, "utf-8");
                fragment.dispatchJsBridge(apiName, params, callbackId);
                return true;
            } else if (!TextUtils.isEmpty(url) && url.startsWith(ApiEndpoints.paySuccessUrlPrefix)) {
                // A payment-success link is reported through onPageError once, then pageCallback
                // is cleared so later events are not reported.
                if (fragment.pageCallback != null) {
                    fragment.pageCallback.onPageError(view, url);
                    fragment.pageCallback = null;
                }
                return true;
            } else if (!TextUtils.isEmpty(url) && url.startsWith("tel")) {
                // substring(4) drops the "tel:" prefix, so tel:123 dials 123.
                PhoneUtils.call(fragment.getActivity(), url.substring(4));

                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every other URL, and any bridge URL that failed to parse, is reported to onPageError;
        // returning false lets the web view load it itself.
        if (fragment.pageCallback != null) {
            fragment.pageCallback.onPageError(view, url);
        }
        return false;
    }
}
