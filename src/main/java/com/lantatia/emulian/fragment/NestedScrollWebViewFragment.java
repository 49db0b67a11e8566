/*
 * Fragment that shows a page in a VideoEnabledWebView inside the nested_webview_layout container.
 * The URL comes from the fragment arguments or, failing that, from the host activity's intent
 * under the same key. The view is built in onCreateView, the page is configured and loaded in
 * onActivityCreated, and the WebView is detached and destroyed in onDestroyView. The title is only
 * stored and returned here.
 */
package com.lantatia.emulian.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.baas.tbk884.R;
import com.lantatia.emulian.utils.DeviceUtils;
import com.lantatia.emulian.view.LoadingView;
import com.lantatia.emulian.view.webvideo.VideoEnabledWebView;

/**
 * 支持NestedScrollView的WebView
 */
public class NestedScrollWebViewFragment extends Fragment {
    /**
     * The Parameter URL key
     */
    public static final String URL_ARG_KEY = "PARAM_URL";
    /**
     * 日志标签
     */
    private static final String TAG = "NestedScrollWebViewFragment";
    /**
     * The Webview
     */
    VideoEnabledWebView webView;
    /**
     * The Page url.
     */
    String url;
    LoadingView loadingView;
    private FrameLayout container;
    String title;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here rather than in onCreateView because configureWebView needs getActivity() for
        // the cache directory, and webView must already be inflated.
        loadPage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View ret = super.onCreateView(inflater, container, savedInstanceState);
        this.container = (FrameLayout) inflater.inflate(R.layout.nested_webview_layout,
                container, false);

        // The default Fragment implementation returns null, so this is normally skipped; any view
        // it does return goes at index 0, beneath the layout's own children.
        if (ret != null) {
            this.container.addView(ret, 0, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        }
        loadingView = (LoadingView) this.container.findViewById(R.id.loading_view);
        loadingView.setRetryListener(new ReloadClickListener(this));
        webView = (VideoEnabledWebView) this.container.findViewById(R.id.web_view);

        return this.container;
    }

    @Override
    public void onDestroyView() {
        // The WebView is removed from its parent before destroy() and the field is cleared, so a
        // later loadPage call becomes a no-op instead of touching a destroyed view.
        if (null != this.container) {
            if (null != webView) {
                container.removeView(webView);
                webView.destroy();
                webView = null;
            }
            this.container = null;
        }

        super.onDestroyView();
    }

    /**
     * New instance nested scroll web view fragment.
     *
     * @param url the url
     * @return the nested scroll web view fragment
     */
    public static NestedScrollWebViewFragment newInstance(String url) {
        final NestedScrollWebViewFragment fragment = new NestedScrollWebViewFragment();
        final Bundle args = new Bundle();
        args.putString(URL_ARG_KEY, url);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A non-empty argument string wins; otherwise the activity intent extra is returned as is, and
     * it may be null or empty. Null is returned when the fragment is not attached. For example,
     * newInstance("") stores an empty string, so the intent extra is used instead.
     */
    private String getUrlParam() {
        final Bundle bundle = getArguments();

        if (bundle != null) {
            final String url = bundle.getString(URL_ARG_KEY);
            if (!TextUtils.isEmpty(url)) {
                return url;
            }
        }

        final Activity activity = getActivity();

        if (null == activity) {
            return null;
        }

        final Intent intent = activity.getIntent();

        return intent.getStringExtra(URL_ARG_KEY);
    }

    public String getTitle() {
        return title;
    }

    /**
     * 装载页面
     */
    public void loadPage() {
        // Does nothing while webView is null, that is, before the view exists or after
        // onDestroyView. Settings and a new client are applied on every call, and an empty URL
        // leaves the page unloaded.
        if (null != webView) {
            configureWebView(webView);
            url = getUrlParam();

            if (!TextUtils.isEmpty(url)) {
                webView.loadUrl(url);
            }
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Configure web view.
     *
     * @param webView the web view
     */
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    private void configureWebView(WebView webView) {
        // Needs an attached fragment because getActivity() supplies the geolocation database path;
        // clearCache(true) also drops disk files, so each configuration starts with no cached
        // resources.
        final WebSettings webSettings = webView
                .getSettings();

        //启用JavaScript
        webSettings.setJavaScriptEnabled(true);
        //是否开启数据库
        webSettings.setDatabaseEnabled(false);
        //是否保存表单数据
        webSettings.setSaveFormData(false);
        //设置是否支持变焦
        webSettings.setBuiltInZoomControls(true);
        //是否允许访问文件
        webSettings.setAllowFileAccess(true);
        //设置此属性，可任意比例缩放
        webSettings.setUseWideViewPort(true);
        //设置此属性，可任意比例缩放。
        webSettings.setLoadWithOverviewMode(true);

        //启用DOM存储API（LocalStorage）
        webSettings.setDomStorageEnabled(true);

        //开启应用程序缓存
        webSettings.setAppCacheEnabled(true);

        //启用地理定位
        webSettings.setGeolocationEnabled(true);

        //设置定位的数据库路径
        webSettings.setGeolocationDatabasePath(getActivity().getCacheDir()
                .toString());

        //设置打开的网页的Agent
        webSettings.setUserAgentString(webSettings.getUserAgentString() + " " + DeviceUtils.getAppVersionTag());

        //清除缓存
        webView.clearCache(true);


        webView.setWebViewClient(new NestedScrollWebViewClient(this, webView));
    }
}
