/*
 * Routes WebView file-chooser requests to the app's single-image picker. Each entry point stores
 * the page's callback on the fragment and opens PhotoPickerActivity with request code 1000, so the
 * fragment can later hand the picked file back to the page through that stored callback.
 */
package com.lantatia.emulian.fragment;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.lantatia.emulian.activity.PhotoPickerActivity;
import com.lantatia.emulian.view.webvideo.VideoEnabledWebChromeClient;
import com.lantatia.emulian.view.webvideo.VideoEnabledWebView;

class FileChooserChromeClient extends VideoEnabledWebChromeClient {
    final BaseWebViewFragment fragment;

    FileChooserChromeClient(BaseWebViewFragment fragment, View activityNonVideoView,
                            ViewGroup activityVideoView,
                            View loadingVideoView, VideoEnabledWebView webView) {
        super(activityNonVideoView, activityVideoView, loadingVideoView, webView);
        this.fragment = fragment;
    }

    @Override
    public boolean onShowFileChooser(WebView webView,
                                     ValueCallback<Uri[]> filePathCallback,
                                     WebChromeClient.FileChooserParams fileChooserParams) {
        // The multi-Uri callback is kept in a different field from the single-Uri one that the
        // openFileChooser overloads below use.
        fragment.filePathCallbackArray = filePathCallback;
        PhotoPickerActivity.startSingleSelect(fragment.getActivity(), 1000);

        // Returning true tells WebView that the chooser is handled here, so the stored callback is
        // expected to be invoked later, with null if the pick is cancelled.
        return true;
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType,
                                String capture) {
        fragment.filePathCallback = uploadFile;
        PhotoPickerActivity.startSingleSelect(fragment.getActivity(), 1000);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        fragment.filePathCallback = uploadMsg;
        PhotoPickerActivity.startSingleSelect(fragment.getActivity(), 1000);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        fragment.filePathCallback = uploadMsg;
        PhotoPickerActivity.startSingleSelect(fragment.getActivity(), 1000);
    }
}
