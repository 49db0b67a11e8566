/*
 * Reacts to page events from the web view fragment on behalf of the web activity. A failed load
 * whose url starts with the payment success prefix is turned into a shop info fetch. Each finished
 * page updates the title when that is enabled, and it records a shop number only for goods pages.
 */
package com.lantatia.emulian.activity;

import android.text.TextUtils;

import com.lantatia.emulian.core.ApiEndpoints;
import com.lantatia.emulian.core.AppConstants;
import com.lantatia.emulian.fragment.X5WebViewFragment;
import com.lantatia.emulian.utils.LogUtils;
import com.tencent.smtt.sdk.WebView;

class WebViewClientListener implements X5WebViewFragment.PageCallback
{
    final BaseWebViewActivity activity;
    
    WebViewClientListener(final BaseWebViewActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onPageError(final WebView webView, final String s) {
        // For example, a url made of the prefix followed by "123" passes "123" to fetchShopInfo,
        // while a url equal to the bare prefix is loaded again instead.
        if (!TextUtils.isEmpty(s) && s.startsWith(ApiEndpoints.paySuccessUrlPrefix)) {
            final String replace = s.replace(ApiEndpoints.paySuccessUrlPrefix, "");
            if (!TextUtils.isEmpty(replace)) {
                this.activity.fetchShopInfo(replace);
                return;
            }
            webView.loadUrl(s);
        }
    }
    
    @Override
    public void onPageFinished(final WebView webView, final String s) {
        LogUtils.log("h5url: ", s);
        if (this.activity.showHtmlTitle) {
            this.activity.setTitle(webView.getTitle());
        }
        // A url containing either goods path sets shopNumber, and every other page resets it to
        // null, so a number from an earlier goods page is not kept.
        if (!s.contains(AppConstants.woodGoodsUrl) && !s.contains("newApp/NewMyPage/wgoods")) {
            this.activity.shopNumber = null;
        }
        else {
            // The last path segment of the url is taken as the shop number
            final String[] split = s.split("/");
            // String.split drops trailing empty strings, so a url ending in "/wgoods/77/" still
            // yields "77".
            this.activity.shopNumber = split[split.length - 1];
        }
    }
    
    @Override
    public void onPageStarted(final WebView webView, final String s) {
    }
}
