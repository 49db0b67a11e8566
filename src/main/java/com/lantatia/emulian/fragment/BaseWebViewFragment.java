/*
 * Hosts a video-capable WebView that loads a URL taken from a setter, the fragment arguments or
 * the host activity's intent, and wires page, fullscreen, title, file chooser and JS bridge hooks
 * around it. Each loadCurrentUrl call reconfigures the settings and installs a fresh chrome client
 * and web client before loading. Because of that, setReceivedTitleCallback only reaches the client
 * that exists at the moment it is called. A file chooser result arrives through onActivityResult
 * and is handed to whichever ValueCallback field is set. Native code calls into the page with
 * invokeWebFunction, and page requests reach the JsBridge set by setJsBridge through
 * dispatchJsBridge.
 */
package com.lantatia.emulian.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.baas.tbk884.R;
import com.lantatia.emulian.core.BaseFragment;
import com.lantatia.emulian.jsbridge.JsBridge;
import com.lantatia.emulian.utils.DeviceUtils;
import com.lantatia.emulian.view.LoadingView;
import com.lantatia.emulian.view.webvideo.VideoEnabledWebChromeClient;
import com.lantatia.emulian.view.webvideo.VideoEnabledWebView;

public class BaseWebViewFragment extends BaseFragment {

    private static final String TAG = "BaseWebViewFragment";

    /**
     * 页面加载相关事件监听
     */
    public interface PageEventListener {
        /**
         * Implemented by callers of setPageEventListener; the fragment stores the listener in
         * pageListener.
         */
        void onPageStarted(WebView webView, String url);
        void onPageFinished(WebView webView, String url);
        void onPageError(WebView webView, String url);
    }

    /**
     * Key read both from the fragment arguments and from the host activity's intent extras.
     */
    public static final String PARAM_URL = "PARAM_URL";

    /**
     * The only request code onActivityResult acts on; results with any other code go to the
     * superclass alone.
     */
    public static final int REQUEST_FILE_CHOOSER = 1000;

    LoadingView loadingView;
    VideoEnabledWebView webView;

    private RelativeLayout nonVideoLayout;
    private RelativeLayout videoLayout;

    /**
     * Pending file chooser callbacks; onActivityResult feeds whichever is non-null, and the array
     * form gets a single Uri.
     */
    ValueCallback<Uri[]> filePathCallbackArray;
    ValueCallback<Uri> filePathCallback;

    private VideoEnabledWebChromeClient chromeClient;

    /**
     * Once set, url takes priority over the argument or intent value in loadCurrentUrl.
     */
    String title, url;

    boolean needsLoad = true;

    /**
     * 全屏播放回调
     */
    VideoEnabledWebChromeClient.ToggledFullscreenCallback fullscreenCallback;

    protected ViewGroup rootView;

    private JsBridge jsBridge;

    PageEventListener pageListener;

    /**
     * Returns the non-empty PARAM_URL argument, else the activity's intent extra, which may itself
     * be null; returns null when no activity is attached.
     */
    private String getUrlArgument() {
        Bundle ag = getArguments();
        if (ag != null) {
            String url = ag.getString(PARAM_URL);
            if (!TextUtils.isEmpty(url)) {
                return url;
            }
        }

        Activity activity = getActivity();
        if (activity == null) {
            return null;
        }

        return activity.getIntent().getStringExtra(PARAM_URL);
    }

    public String getTitle() {
        return title;
    }

    public void goBack() {
        if (webView != null) {
            webView.goBack();
        }
    }

    /**
     * Does nothing until initViews has found the web view; with no URL from setUrl, the arguments
     * or the intent, it configures the view but loads nothing.
     */
    public void loadCurrentUrl() {
        if (webView == null) return;
        // Runs on every load, retries included, so each call clears the cache and replaces both
        // clients.
        configureWebView(webView);

        // 如果url属性不为空，则使用该设置值，否则尝试从参数中获取
        if (TextUtils.isEmpty(url)) {
            // The looked-up value is stored in url, so later reloads reuse it without reading the
            // arguments again.
            url = getUrlArgument();
        }

        if (!TextUtils.isEmpty(url)) {
            needsLoad = true;
            webView.loadUrl(url);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode != REQUEST_FILE_CHOOSER) return;

        // A successful pick must carry a non-empty default_select extra; an OK result with an
        // empty path delivers nothing to either callback.
        if (resultCode == Activity.RESULT_OK && data != null) {
            String path = data.getStringExtra("default_select");
            if (!TextUtils.isEmpty(path)) {
                if (filePathCallbackArray != null) {
                    filePathCallbackArray.onReceiveValue(new Uri[]{Uri.parse(path)});
                }
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(Uri.parse(path));
                }
            }
        } else {
            // A cancelled result or missing data answers both pending callbacks with null.
            if (filePathCallbackArray != null) {
                filePathCallbackArray.onReceiveValue(null);
            }
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is cached across view recreation; isFirstCreate tells the base class
        // whether this is the first inflation.
        if (rootView == null) {
            isFirstCreate = true;
            rootView = (ViewGroup) inflater.inflate(getLayoutId(), container, false);
        } else {
            isFirstCreate = false;
        }

        // A cached root may still be attached to its old container, and detaching it first avoids
        // the error Android raises when a view that already has a parent is added.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    /**
     * Subclasses may supply another layout, which must still contain the ids looked up in
     * initViews.
     */
    protected int getLayoutId() {
        return R.layout.base_webview_layout;
    }

    @Override
    public void onDestroy() {
        // Takes the web view out of the root, then releases it with destroy and clears the field
        // so later null checks see it as gone.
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
    protected void initListeners() {
        // The loading view's retry action reloads the current URL.
        loadingView.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCurrentUrl();
            }
        });
    }

    public void evaluateJs(String js) {
        if (TextUtils.isEmpty(js)) return;
        // The javascript: prefix makes loadUrl run the snippet in the current page; webView must
        // already have been found.
        webView.loadUrl("javascript:" + js);
    }

    /**
     * Loads the URL at once when the web view exists; otherwise the URL is kept and used by the
     * next loadCurrentUrl.
     */
    public void setUrl(String url) {
        this.url = url;
        loadCurrentUrl();
    }

    public boolean canGoBack() {
        return webView != null && webView.canGoBack();
    }

    /**
     * Returns the URL the web view reports, or null before initViews or after onDestroy.
     */
    public String getCurrentUrl() {
        return webView != null ? webView.getUrl() : null;
    }

    /**
     * The base class's data-loading step simply loads the current URL.
     */
    @Override
    protected void loadData() {
        loadCurrentUrl();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    protected void initViews(View rootView) {
        loadingView = (LoadingView) rootView.findViewById(R.id.loading_view);
        webView = (VideoEnabledWebView) rootView.findViewById(R.id.web_view);
        nonVideoLayout = (RelativeLayout) rootView.findViewById(R.id.nonVideoLayout);
        videoLayout = (RelativeLayout) rootView.findViewById(R.id.videoLayout);
    }

    /**
     * Turns on JavaScript, DOM storage, app cache, file access and geolocation, turns off the
     * database and form saving, and allows pinch zoom without the on-screen buttons.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebView(WebView webView) {
        WebSettings s = webView.getSettings();

        s.setJavaScriptEnabled(true);
        s.setDatabaseEnabled(false);
        s.setSaveFormData(false);
        s.setBuiltInZoomControls(true);//支持缩放
        s.setDisplayZoomControls(false);
        s.setAllowFileAccess(true);
        s.setUseWideViewPort(true);
        s.setLoadWithOverviewMode(true);
        s.setDomStorageEnabled(true);
        s.setAppCacheEnabled(true);
        s.setGeolocationEnabled(true);
        // Geolocation data goes under the activity's cache dir, so an attached activity is
        // required here.
        s.setGeolocationDatabasePath(getActivity().getCacheDir().toString());
        // Appends the app version tag to the existing user agent string.
        s.setUserAgentString(s.getUserAgentString() + " " + DeviceUtils.getAppVersionTag());

        // A new chrome client is built from the two layouts and the web view each time the view is
        // configured.
        chromeClient = new FileChooserChromeClient(BaseWebViewFragment.this, nonVideoLayout, videoLayout, null, this.webView);

        // 视频全屏回调
        this.webView.setWebChromeClient(chromeClient);
        // Forwards fullscreen changes through the fullscreenCallback field, so a callback set
        // later still takes effect.
        chromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
            @Override
            public void toggledFullscreen(boolean fullscreen) {
                if (fullscreenCallback != null) {
                    fullscreenCallback.toggledFullscreen(fullscreen);
                }
            }
        });

        // Clears the cache, including the disk files, before each load.
        webView.clearCache(true);
        webView.setWebViewClient(new BaseWebViewClient(this, webView));

        this.webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            }
        });
    }

    public void invokeWebFunction(String name, String arg) {
        // Calls into the page only when window.EmulianJSBridge exists, with name and arg escaped
        // for the single-quoted literals; for example, an arg of it's becomes it\'s.
        evaluateJs("if(window.EmulianJSBridge){EmulianJSBridge._invokeWebFunction('" + escapeJs(name) + "', '" + escapeJs(arg) + "')}");
    }

    /**
     * 转义后可安全放入单引号包围的 JS 字符串中
     */
    private static String escapeJs(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * Hands a page request to the registered JsBridge; without one, the call is ignored.
     */
    final void dispatchJsBridge(String method, String arg, String callbackName) {
        if (jsBridge != null) {
            jsBridge.handle(method, arg, callbackName);
        }
    }

    public void setJsBridge(JsBridge _jsBridge) {
        jsBridge = _jsBridge;
    }

    public void setPageEventListener(PageEventListener l) {
        pageListener = l;
    }

    public void setFullscreenCallback(VideoEnabledWebChromeClient.ToggledFullscreenCallback cb) {
        fullscreenCallback = cb;
    }

    /**
     * Only applies to the chrome client that exists now: before the first loadCurrentUrl the
     * callback is dropped, and the next configure replaces the client.
     */
    public void setReceivedTitleCallback(VideoEnabledWebChromeClient.onReceivedTitleCallback cb) {
        if (chromeClient != null) {
            chromeClient.setOnReceivedTitleCallback(cb);
        }
    }

}
