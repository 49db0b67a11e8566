/*
 * Chrome client for the fragment's web view that routes the page's file requests to the photo
 * picker, swaps the web view for full-screen custom views, and forwards page titles. Each
 * file-chooser entry point stores its callback in the fragment and starts single-image selection
 * with request code 1000, so the picked result has to come back through the fragment. Showing a
 * custom view moves the web view out of nonVideoLayout into videoLayout, and hiding it reverses
 * that.
 */
package com.lantatia.emulian.fragment;

import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.lantatia.emulian.activity.PhotoPickerActivity;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

class X5WebViewChromeClient extends WebChromeClient {

    X5WebViewChromeClient(X5WebViewFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * customView and customViewCallback hold the full-screen view shown by onShowCustomView and
     * its callback, for use in onHideCustomView.
     */
    final X5WebViewFragment fragment;
    View customView;
    IX5WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * Not an override. Like openFileChooserSimple and the three-argument openFileChooser, it keeps
     * the single-Uri callback in uploadMessage, while onShowFileChooser keeps the array callback
     * in filePathCallback.
     */
    public void openFileChooserWithType(ValueCallback<Uri> uploadMessage, String acceptType) {
        Log.i("test", "openFileChooser 1");
        fragment.uploadMessage = uploadMessage;
        PhotoPickerActivity.startSingleSelect(fragment.getActivity(), 1000);
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, java.lang.String acceptType, java.lang.String captureType) {
        Log.i("test", "openFileChooser 3");

        fragment.uploadMessage = uploadMsg;
        PhotoPickerActivity.startSingleSelect(fragment.getActivity(), 1000);
    }

    public void openFileChooserSimple(ValueCallback<Uri> uploadMsg) {
        Log.i("test", "openFileChooser 2");

        fragment.uploadMessage = uploadMsg;
        PhotoPickerActivity.startSingleSelect(fragment.getActivity(), 1000);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     WebChromeClient.FileChooserParams fileChooserParams) {
        Log.i("test", "openFileChooser 4:" + filePathCallback.toString());
        fragment.filePathCallback = filePathCallback;
        PhotoPickerActivity.startSingleSelect(fragment.getActivity(), 1000);
        // Returning true tells the web view that this client has taken over the callback, which
        // the fragment now holds.
        return true;
    }

    @Override
    public void onHideCustomView() {
        // The web view's callback is notified first and then dropped so it is called once; the
        // layouts are restored afterwards.
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
        }
        if (customView != null) {
            fragment.videoLayout.removeView(customView);
            fragment.videoLayout.setVisibility(View.GONE);
            fragment.nonVideoLayout.addView(fragment.webView);
        }
    }

    @Override
    public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {

        return super.onJsAlert(null, url, message, jsResult);
    }

    @Override
    public boolean onJsConfirm(WebView webView, String url, String message, JsResult jsResult) {

        return super.onJsConfirm(webView, url, message, jsResult);
    }

    @Override
    public void onReceivedTitle(WebView webView, String s) {
        super.onReceivedTitle(webView, s);
        // The title is passed on only when the fragment has a title listener set.
        if (fragment.titleCallback != null) {
            fragment.titleCallback.onReceivedTitle(s);
        }
    }

    @Override
    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
        // The web view is removed from its normal container before the custom view is shown; the
        // view and its callback are kept for onHideCustomView.
        fragment.nonVideoLayout.removeView(fragment.webView);
        fragment.videoLayout.addView(view);
        fragment.videoLayout.setVisibility(View.VISIBLE);
        customView = view;
        this.customViewCallback = customViewCallback;
    }
}
