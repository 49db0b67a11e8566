/*
 * Chrome client for the in-app browser. It moves the progress bar with page progress, and it
 * copies the page title into the screen title when showHtmlTitle is set.
 */
package com.lantatia.emulian.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class BrowserChromeClient extends WebChromeClient {
  final BrowserActivity activity;

  BrowserChromeClient(BrowserActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onProgressChanged(WebView view, int newProgress) {
    super.onProgressChanged(view, newProgress);
    this.activity.loadingProgress.setProgress(newProgress);
    // At 100 the bar is hidden (8 is View.GONE). BrowserWebViewClient.onPageStarted makes it
    // visible again.
    if (newProgress == 100) {
      this.activity.loadingProgress.setVisibility(8);
    }

  }

  @Override
  public void onReceivedTitle(WebView view, String title) {
    super.onReceivedTitle(view, title);
    if (this.activity.showHtmlTitle) {
      this.activity.setTitle(title);
    }

  }
}
