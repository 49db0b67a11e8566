/*
 * Hosts a page in an X5 WebView. The URL comes from setUrl, from the fragment arguments or from
 * the activity intent under PARAM_URL_KEY, and before each load the signed-in user's details are
 * written as cookies. Page and chrome events go to X5WebViewClient and X5WebViewChromeClient,
 * which are built with this fragment and reach back through its package-visible fields and
 * callbacks. dispatchJsBridge forwards bridge calls to the JsBridge given to setJsBridge,
 * invokeWebFunction calls into the page, and file-chooser and reload results return through
 * onActivityResult.
 */
package com.lantatia.emulian.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.User;
import com.lantatia.emulian.core.BaseFragment;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.jsbridge.JsBridge;
import com.lantatia.emulian.utils.LogUtils;
import com.lantatia.emulian.view.LoadingView;
import com.lantatia.emulian.view.webvideo.X5WebView;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

public class X5WebViewFragment extends BaseFragment {
    private static final String TAG = "WebViewFragment";
    public static final String PARAM_URL_KEY = "PARAM_URL";
    /**
     * Request codes checked in onActivityResult: 1000 hands a chosen file to the pending upload
     * callbacks, and 1001 reloads the stored URL with fresh cookies on RESULT_OK.
     */
    public static final int REQUEST_FILE_CHOOSER = 1000;
    public static final int REQUEST_RELOAD = 1001;

    protected ViewGroup rootView;
    X5WebView webView;
    LoadingView loadingView;
    String pageTitle;

    private String url;
    private JsBridge jsBridge;
    PageCallback pageCallback;
    TitleCallback titleCallback;

    /**
     * Pending file-chooser callbacks for the single-URI and URI-array forms; onActivityResult
     * answers whichever is set, with null when nothing was picked.
     */
    ValueCallback<Uri> uploadMessage;
    ValueCallback<Uri[]> filePathCallback;

    boolean urlLoaded = true;



    public static interface TitleCallback {
        void onReceivedTitle(String title);
    }

    public static interface PageCallback {
        void onPageStarted(WebView webView, String url);

        void onPageFinished(WebView webView, String url);

        void onPageError(WebView webView, String url);
    }





    RelativeLayout nonVideoLayout;
    RelativeLayout videoLayout;


    /**
     * 从启动参数中获取URL
     */
    private String getLaunchUrl() {
        // Arguments win over the activity intent; an empty argument URL falls through to the
        // intent, and a fragment with no activity yields null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String url = bundle.getString(PARAM_URL_KEY);
            if (!TextUtils.isEmpty(url)) {
                return url;
            }
        }

        Activity activity = getActivity();
        if (activity == null) {
            return null;
        }

        Intent intent = activity.getIntent();
        return intent.getStringExtra(PARAM_URL_KEY);
    }



    private void setCookie(CookieManager manager, String value) {
    }

    /**
     * 将登录用户信息写入cookies
     */
    private void syncCookies() {
        // Nothing is written when no user is signed in, and cookies from an earlier session are
        // not removed here.
        if (MainApplication.isLoggedIn()) {
            // CookieSyncManager needs createInstance before getInstance, which the pre-Lollipop
            // branch below calls.
            CookieSyncManager.createInstance(context);

            CookieManager cm = CookieManager.getInstance();

            cm.setAcceptCookie(true);

            User user = MainApplication.getCurrentUser();

            // Each field becomes its own name=value cookie on the same domain, so the page can
            // read the user id, token, mobile, names and thumb.
            cm.setCookie(".webapp.example", "userid=" + user.userid);
            cm.setCookie(".webapp.example", "mb_token=" + user.mb_token);
            cm.setCookie(".webapp.example", "eml_mobile=" + user.mobile);
            cm.setCookie(".webapp.example", "username=" + user.username);
            cm.setCookie(".webapp.example", "truename=" + user.truename);

            cm.setCookie(".webapp.example", "eml_thumb=" + user.thumb);

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.getInstance().sync();
            } else {
                CookieManager.getInstance().flush();
            }
        }
    }

    /**
     * 页面后退
     */
    public void navigateBack() {
        if (webView != null) {
            webView.goBack();
        }
    }

    /**
     * 加载当前网页页面
     */
    public void loadPageUrl() {
        // Does nothing until initViews has found the WebView. The clients are reinstalled on every
        // call, an explicitly set url takes precedence over the launch URL, and an empty result
        // skips loading.
        if (webView != null) {
            setupWebView(webView);
            if (TextUtils.isEmpty(url)) {
                url = getLaunchUrl();
            }

            if (!TextUtils.isEmpty(url)) {
                // Cookies are synced before loadUrl so that the first request already carries
                // them.
                syncCookies();
                urlLoaded = true;
                webView.loadUrl(url);
                LogUtils.d("LoadUrl: ", url);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picked path is read from the "default_select" extra; an empty path answers neither
        // callback, while a cancel or missing data answers both with null.
        if (requestCode == REQUEST_FILE_CHOOSER) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                String path = data.getStringExtra("default_select");
                if (!TextUtils.isEmpty(path)) {
                    if (filePathCallback != null) {
                        filePathCallback.onReceiveValue(new Uri[]{Uri.parse(path)});
                    }
                    if (uploadMessage != null) {
                        uploadMessage.onReceiveValue(Uri.parse(path));
                    }
                }
            } else {
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                }
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                }
            }
        } else if (requestCode == REQUEST_RELOAD && resultCode == Activity.RESULT_OK) {
            syncCookies();
            urlLoaded = true;
            webView.loadUrl(url);
        }
    }

    protected int getLayoutId() {
        return R.layout.x5_webview_layout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept across view recreation, and isFirstCreate is true only when
        // the layout was inflated on this call.
        if (rootView == null) {
            isFirstCreate = true;
            rootView = (ViewGroup) inflater.inflate(getLayoutId(), container, false);
        } else {
            isFirstCreate = false;
        }

        // A reused root may still be attached to its previous container, and a view can have only
        // one parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        // The WebView is detached from the layout before it is destroyed, and both references are
        // dropped so the destroyed view cannot be reused.
        if (rootView != null) {
            if (webView != null) {
                rootView.removeView(webView);
            }
            rootView = null;
        }

        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();

    }

    @Override
    protected void loadData() {
        loadPageUrl();
    }

    @Override
    protected void initListeners() {
        loadingView.setRetryListener(new WebViewReloadClickListener(this));
    }



    /**
     * 初始化视图
     */
    @Override
    protected void initViews(View view) {
        this.loadingView = (LoadingView)view.findViewById(R.id.loading_view);
        this.webView = (X5WebView)view.findViewById(R.id.web_view);

        nonVideoLayout=(RelativeLayout)view.findViewById(R.id.nonVideoLayout);
        videoLayout=(RelativeLayout)view.findViewById(R.id.videoLayout);

        // Hardware acceleration is turned on for the whole activity window, not only for this
        // view.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);//开启硬件加速
    }

    /**
     * 设置WebView
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView(X5WebView webView) {
        // New client objects are created on each call, so every loadPageUrl replaces the previous
        // ones.
        webView.setWebChromeClient(new X5WebViewChromeClient(this));
        this.webView.setWebViewClient(new X5WebViewClient(this));
        this.webView.setDownloadListener(new FileDownloadListener(this));

    }

    /**
     * Calls the page's EmulianJSBridge._invokeWebFunction with action and data as string
     * arguments; the guard makes this a no-op when the page has no bridge.
     */
    public void invokeWebFunction(String action, String data) {
        StringBuilder sb = new StringBuilder();
        sb.append("if(window.EmulianJSBridge){EmulianJSBridge._invokeWebFunction('").append(action).append("', '").append(data).append("')}");
        runJavaScript(sb.toString());
    }

    final void dispatchJsBridge(String async, String apicode, String params) {
        if (jsBridge != null) {
            jsBridge.handle(async, apicode, params);
        }
    }

    public void setJsBridge(JsBridge jsBridge) {
        this.jsBridge = jsBridge;
    }

    public void setPageCallback(PageCallback pageCallback) {
        this.pageCallback = pageCallback;
    }

    public void setTitleCallback(TitleCallback titleCallback) {
        this.titleCallback = titleCallback;
    }

    /**
     * Runs the script by loading a javascript: URL; empty scripts are ignored.
     */
    public void runJavaScript(String script) {
        if (TextUtils.isEmpty(script)) return;
        webView.loadUrl("javascript:" + script);
    }

    /**
     * 设置地址
     */
    public void setUrl(String url) {
        // Setting the URL loads it at once if the view exists; otherwise the stored url is used
        // when loadPageUrl runs later.
        this.url = url;
        loadPageUrl();
    }

    public boolean canGoBack() {
        return webView != null && webView.canGoBack();
    }

    public String getCurrentUrl() {
        return webView != null ? webView.getUrl() : null;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }
}
