/*
 * Ties a WebView's page lifecycle to its BaseWebViewFragment, sharing that fragment's needsLoad,
 * loadingView and pageListener fields. Page starts and finishes drive the loading view, and each
 * finished page gets the bundled bridge script injected. A load error blanks the page and shows a
 * network-error state. Three kinds of URL are intercepted: bridge calls passed to
 * dispatchJsBridge, the payment-success prefix, and tel links.
 */
package com.lantatia.emulian.fragment;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lantatia.emulian.core.ApiEndpoints;
import com.lantatia.emulian.utils.AssetUtil;
import com.lantatia.emulian.utils.LogUtils;
import com.lantatia.emulian.utils.PhoneUtils;

class BaseWebViewClient extends WebViewClient {
    final BaseWebViewFragment fragment;
    final WebView webView;
    private String jsBridgeScript;

    BaseWebViewClient(BaseWebViewFragment fragment, WebView webView) {
        this.fragment = fragment;
        this.webView = webView;
        // The script is read once here, so the fragment must already be attached to an activity
        // when the client is built.
        jsBridgeScript = AssetUtil.readAssetText(fragment.getActivity(), "appJsBridge.mini.js");
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        super.onScaleChanged(view, oldScale, newScale);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        LogUtils.d("BaseWebViewFragment", "onPageFinished: " + url);
        super.onPageFinished(view, url);
        fragment.loadingView.hide();
        // Clearing needsLoad means later page starts in this WebView no longer show the loading
        // view, since onPageStarted only shows it while the flag is set.
        if (fragment.needsLoad) {
            fragment.needsLoad = false;
        }
        try {
            // The script is injected again after each page because a new page starts with a fresh
            // script context; a failure is only logged, so the listener below is still called.
            fragment.evaluateJs(jsBridgeScript);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (fragment.pageListener != null) {
            fragment.pageListener.onPageFinished(view, url);
        }

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        LogUtils.d("BaseWebViewFragment", "onPageStarted: " + url);
        super.onPageStarted(view, url, favicon);
        if (fragment.needsLoad)
            fragment.loadingView.loading();
        if (fragment.pageListener != null) {
            fragment.pageListener.onPageStarted(view, url);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        LogUtils.d("BaseWebViewFragment", "onReceivedError: " + fragment.url);
        webView.loadData("", "text/html; charset=UTF-8", null);
        fragment.loadingView.netErr();
        fragment.setTitle(failingUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogUtils.d("BaseWebViewFragment", "shouldOverrideUrlLoading: " + url);
        try {
            // JS桥调用: 名称/签名/Base64编码的数据
            if (!TextUtils.isEmpty(url) && url.startsWith("emulian://jsbridge/call/")) {
                // The limit of 3 keeps any '/' inside the Base64 data in the third part. A URL
                // with fewer than three parts throws here, is caught below and falls through to
                // onPageError.
                String[] params = url.replace("emulian://jsbridge/call/", "").split("/", 3);
                String name = params[0];
                String signature = params[1];
                String dataStr = new String(Base64.decode(params[2], Base64.DEFAULT), "utf-8");
                fragment.dispatchJsBridge(name, dataStr, signature);
                return true;
            } else if (!TextUtils.isEmpty(url) && url.startsWith(ApiEndpoints.paySuccessUrlPrefix)) {
                if (fragment.pageListener != null) {
                    fragment.pageListener.onPageError(view, url);
                    // Dropping the listener after the first payment-success URL stops any further
                    // page callbacks reaching it.
                    fragment.pageListener = null;
                }
                return true;
                // 拨打电话
            } else if (!TextUtils.isEmpty(url) && url.startsWith("tel")) {
                // substring(4) drops the first four characters, so tel:12345 dials 12345.
                PhoneUtils.call(fragment.getActivity(), url.substring(4));
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every URL not handled above, including normal navigation, is reported through
        // onPageError, and returning false lets the WebView load it itself.
        if (fragment.pageListener != null)
            fragment.pageListener.onPageError(view, url);
        return false;
    }
}
