// Stand-in for the Tencent X5 SDK's DownloadListener (tbssdk downloads its core at run time).
package com.tencent.smtt.sdk;

public interface DownloadListener {
    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
}
