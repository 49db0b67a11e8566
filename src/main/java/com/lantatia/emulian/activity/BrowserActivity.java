/*
 * Opens a web page in the system WebView, with a progress bar across the top. The address, the
 * title and the title flag come from the intent under the same keys BaseWebViewActivity and
 * BaseWebViewFragment define. Both clients set in initViews are handed this activity. The back
 * button steps back through the page history before it closes the screen.
 */
package com.lantatia.emulian.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.baas.tbk884.R;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.fragment.BaseWebViewFragment;

/**
 * 用系统 WebView 打开网页，顶部进度条显示加载进度。地址、标题和是否取网页标题
 * 与 BaseWebViewActivity 用同样的 intent 参数。
 */
public class BrowserActivity extends BaseActivity {
    /**
     * Package-visible so the clients built in initViews, which receive this activity, can reach
     * them.
     */
    ProgressBar loadingProgress;
    boolean showHtmlTitle;
    private WebView webView;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_browser);
    }

    @Override
    protected void findViews() {
        loadingProgress = (ProgressBar) findViewById(R.id.loading_progress);
        webView = (WebView) findViewById(R.id.web_view);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initViews() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebChromeClient(new BrowserChromeClient(this));
        webView.setWebViewClient(new BrowserWebViewClient(this));
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Defaults to true when the intent does not carry the flag.
        showHtmlTitle = intent.getBooleanExtra(BaseWebViewActivity.KEY_SHOW_HTML_TITLE, true);
        String title = intent.getStringExtra(BaseWebViewActivity.KEY_TITLE);
        // With no title extra, the screen keeps its existing title.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        String url = intent.getStringExtra(BaseWebViewFragment.PARAM_URL);
        // With no URL, nothing is loaded and the WebView stays blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /**
     * 网页能后退时先后退
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity's own teardown runs.
        webView.destroy();
        super.onDestroy();
    }
}
