/*
 * WebView subclass that only passes the three usual constructors through;
 * VideoEnabledWebChromeClient takes it as the page to hide during full-screen video.
 */
package com.lantatia.emulian.view.webvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 系统 WebView，网页视频的全屏播放交给 VideoEnabledWebChromeClient
 */
public class VideoEnabledWebView extends WebView {

    public VideoEnabledWebView(Context context) {
        super(context);
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
