/*
 * WebViewClient for the in-app browser. It shows the progress bar when a page starts and hides it
 * when the page finishes. It also logs starts, errors and URL loads, and sets the title from the
 * page when showHtmlTitle is on.
 */
package com.lantatia.emulian.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lantatia.emulian.utils.LogUtils;

class BrowserWebViewClient extends WebViewClient {
  final BrowserActivity activity;

  BrowserWebViewClient(BrowserActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPageFinished(WebView view, String url) {
    if (this.activity.showHtmlTitle) {
      this.activity.setTitle(view.getTitle());
    }

    // Hidden here too, not only at progress 100 in BrowserChromeClient.
    this.activity.loadingProgress.setVisibility(8);
  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon) {
    StringBuilder message = new StringBuilder();
    message.append("onPageStarted url=");
    message.append(url);
    LogUtils.d("BrowserActivity", message.toString());
    this.activity.loadingProgress.setVisibility(0);
  }

  @Override
  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    StringBuilder message = new StringBuilder();
    message.append("onReceivedError errorCode=");
    message.append(errorCode);
    message.append("failingUrl=");
    message.append(failingUrl);
    // The error is only logged: nothing is shown to the user and the progress bar is left as it
    // is.
    LogUtils.log("BrowserActivity", message.toString());
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    StringBuilder message = new StringBuilder();
    message.append("shouldOverrideUrlLoading url=");
    message.append(url);
    LogUtils.d("BrowserActivity", message.toString());
    // Every URL is loaded into this same WebView and true is returned, so links open inside this
    // browser and are not handed to the system.
    view.loadUrl(url);
    return true;
  }
}
