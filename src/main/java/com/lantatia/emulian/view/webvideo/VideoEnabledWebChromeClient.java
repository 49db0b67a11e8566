/*
 * Handles the WebView's full-screen video requests. onShowCustomView swaps the page and
 * activityNonVideoView out for the player view inside activityVideoView. onHideCustomView puts
 * them back and tells the WebView through the saved CustomViewCallback. videoView and
 * videoViewCallback hold the one active full-screen session between those calls; the fullscreen
 * callback hears true on entry and false on exit, and page titles are passed on to the title
 * callback.
 */
package com.lantatia.emulian.view.webvideo;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 网页视频全屏：播放器全屏时把视频视图放进 activityVideoView 并隐藏网页和 activityNonVideoView，
 * 退出全屏时还原。全屏切换和网页标题通过回调通知。
 */
public class VideoEnabledWebChromeClient extends WebChromeClient {

    public interface ToggledFullscreenCallback {
        void toggledFullscreen(boolean fullscreen);
    }

    public interface onReceivedTitleCallback {
        void onReceivedTitle(String title);
    }

    private final View activityNonVideoView;
    private final ViewGroup activityVideoView;
    private final View loadingView;
    private final VideoEnabledWebView webView;

    /**
     * Non-null exactly while a video is shown full screen; onHideCustomView uses it to tell
     * whether there is anything to undo.
     */
    private View videoView;
    private CustomViewCallback videoViewCallback;
    private ToggledFullscreenCallback toggledFullscreenCallback;
    private onReceivedTitleCallback receivedTitleCallback;

    /**
     * @param activityNonVideoView 全屏时隐藏的视图
     * @param activityVideoView    全屏时放视频的容器
     * @param loadingView          视频加载时显示的视图，可为 null
     * @param webView              所服务的网页，全屏时隐藏
     */
    public VideoEnabledWebChromeClient(View activityNonVideoView, ViewGroup activityVideoView,
                                       View loadingView, VideoEnabledWebView webView) {
        this.activityNonVideoView = activityNonVideoView;
        this.activityVideoView = activityVideoView;
        this.loadingView = loadingView;
        this.webView = webView;
    }

    public void setOnToggledFullscreen(ToggledFullscreenCallback callback) {
        this.toggledFullscreenCallback = callback;
    }

    public void setOnReceivedTitleCallback(onReceivedTitleCallback callback) {
        this.receivedTitleCallback = callback;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // 已在全屏时先退出，再显示新的视频
        if (videoView != null) {
            // Closing the old session first also sends its onCustomViewHidden, and a false to the
            // fullscreen callback, before the true for the new one.
            onHideCustomView();
        }
        videoView = view;
        videoViewCallback = callback;

        activityNonVideoView.setVisibility(View.INVISIBLE);
        webView.setVisibility(View.INVISIBLE);
        activityVideoView.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activityVideoView.setVisibility(View.VISIBLE);

        if (toggledFullscreenCallback != null) {
            toggledFullscreenCallback.toggledFullscreen(true);
        }
    }

    @Override
    public void onHideCustomView() {
        // Returning early means repeated calls, or a call with no video shown, change nothing and
        // send no callbacks.
        if (videoView == null) {
            return;
        }
        activityVideoView.removeView(videoView);
        activityVideoView.setVisibility(View.INVISIBLE);
        activityNonVideoView.setVisibility(View.VISIBLE);
        webView.setVisibility(View.VISIBLE);

        videoView = null;
        if (videoViewCallback != null) {
            // onCustomViewHidden tells the WebView that full screen has ended; the callback is
            // then dropped so it is answered only once.
            videoViewCallback.onCustomViewHidden();
            videoViewCallback = null;
        }

        if (toggledFullscreenCallback != null) {
            toggledFullscreenCallback.toggledFullscreen(false);
        }
    }

    @Override
    public View getVideoLoadingProgressView() {
        if (loadingView != null) {
            // The loading view is made visible before it is handed to the WebView; without one,
            // WebChromeClient's default is used.
            loadingView.setVisibility(View.VISIBLE);
            return loadingView;
        }
        return super.getVideoLoadingProgressView();
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (receivedTitleCallback != null) {
            receivedTitleCallback.onReceivedTitle(title);
        }
    }

    /**
     * 旧版 WebView 的文件选择入口，默认取消选择，子类覆盖后自行处理
     */
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        // Answering with null reports that no file was chosen.
        uploadFile.onReceiveValue(null);
    }
}
