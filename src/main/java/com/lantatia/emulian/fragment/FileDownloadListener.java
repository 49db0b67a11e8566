package com.lantatia.emulian.fragment;

import android.content.Intent;
import android.net.Uri;

import com.tencent.smtt.sdk.DownloadListener;

/**
 * A download link in the page is handed to the system, which opens it in a browser or an app that
 * can fetch it.
 */
class FileDownloadListener implements DownloadListener {
    final X5WebViewFragment fragment;

    FileDownloadListener(X5WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
