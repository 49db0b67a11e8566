/*
 * Hosts a web page in an X5WebViewFragment and connects it to native screens. The static openUrl
 * overloads put the url, title and toolbar flags into the intent, and onCreate reads them back,
 * then attaches or reuses the fragment and gives it a JS bridge, a page callback and a title
 * callback. The package-visible fields shareInfo, urlInfo, menuInfo and shopNumber hold what the
 * page asked for. onCreateOptionsMenu builds the top-right menu from menuInfo, and share,
 * handleUrlInfo, handleRouter and fetchShopInfo carry out the page's requests.
 */
package com.lantatia.emulian.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.action.ActionRouter;
import com.lantatia.emulian.api.WalletApi;
import com.lantatia.emulian.bean.JsRouterInfo;
import com.lantatia.emulian.bean.ShareInfo;
import com.lantatia.emulian.bean.UrlInfo;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.fragment.X5WebViewFragment;
import com.lantatia.emulian.utils.ShareUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 通用网页：标题、分享和网页设置的右上角菜单，JS 桥，支付成功地址的拦截。
 * 网页放在 X5WebViewFragment 里，地址由 intent 的 X5WebViewFragment.PARAM_URL_KEY 带入。
 */
public class BaseWebViewActivity extends BaseActivity {
    /**
     * Intent extra keys that startWebActivity writes and onCreate reads.
     */
    static final String KEY_TITLE = "key_title";
    private static final String KEY_SHOW_TOOLBAR = "key_show_toolbar";
    static final String KEY_SHOW_HTML_TITLE = "key_show_html_title";

    /**
     * Created or recovered in onCreate; onBackPressed still checks it for null.
     */
    X5WebViewFragment webViewFragment;

    /**
     * 网页要求的分享内容和右上角链接；menuInfo 是当前右上角菜单对应的那一个
     */
    ShareInfo shareInfo;
    UrlInfo urlInfo;
    Object menuInfo;

    /**
     * 为 true 时标题跟随网页标题
     */
    boolean showHtmlTitle;

    /**
     * 当前网页是店铺页时的店铺号，分享时带上
     */
    String shopNumber;

    /**
     * 打开网页，标题取网页标题
     */
    public static void openUrl(Context context, String url) {
        // A null title with showHtmlTitle set to true means the toolbar title follows the page.
        startWebActivity(context, url, null, true, true, new Intent(context, BaseWebViewActivity.class));
    }

    /**
     * 打开网页，标题固定
     */
    public static void openUrl(Context context, String url, String title) {
        startWebActivity(context, url, title, true, false, new Intent(context, BaseWebViewActivity.class));
    }

    /**
     * 打开网页，标题取网页标题，showToolbar 为 false 时不显示标题栏
     */
    public static void openUrl(Context context, String url, boolean showToolbar) {
        startWebActivity(context, url, null, showToolbar, true, new Intent(context, BaseWebViewActivity.class));
    }

    /**
     * 打开网页，标题固定，showToolbar 为 false 时不显示标题栏
     */
    public static void openUrl(Context context, String url, String title, boolean showToolbar) {
        startWebActivity(context, url, title, showToolbar, false, new Intent(context, BaseWebViewActivity.class));
    }

    /**
     * 子类用自己的 intent 启动，页面参数都放进 intent
     */
    protected static void startWebActivity(Context context, String url, String title, boolean showToolbar,
                                           boolean showHtmlTitle, Intent intent) {
        // A null title is stored as well; onCreate then leaves the toolbar title unchanged.
        intent.putExtra(X5WebViewFragment.PARAM_URL_KEY, url);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_SHOW_TOOLBAR, showToolbar);
        intent.putExtra(KEY_SHOW_HTML_TITLE, showHtmlTitle);
        context.startActivity(intent);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_base_webview);
    }

    /**
     * 子类可以不调用 findViews、initViews、initData：网页在这里的 super.onCreate 之后装好。
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // The default is true, so an intent without this extra lets the page title win.
        showHtmlTitle = intent.getBooleanExtra(KEY_SHOW_HTML_TITLE, true);
        String title = intent.getStringExtra(KEY_TITLE);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        if (!intent.getBooleanExtra(KEY_SHOW_TOOLBAR, true)) {
            hideToolbar();
        }

        FragmentManager fm = getSupportFragmentManager();
        // After the activity is recreated, the fragment manager has already restored the fragment
        // into the container, so it is reused rather than a second one being added.
        webViewFragment = (X5WebViewFragment) fm.findFragmentById(R.id.web_container);
        if (webViewFragment == null) {
            webViewFragment = new X5WebViewFragment();
            fm.beginTransaction().add(R.id.web_container, webViewFragment).commit();
        }
        // The three listeners are set on every creation, including on a restored fragment, because
        // each holds this activity instance.
        webViewFragment.setJsBridge(new WebBridgeHandler(this));
        webViewFragment.setPageCallback(new WebViewClientListener(this));
        webViewFragment.setTitleCallback(new WebTitleListener(this));
    }

    @Override
    protected void findViews() {
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // menuInfo decides the menu: a ShareInfo gives a share action, and a UrlInfo gives a link
        // action labelled with urlInfo.title. Any other value, including null, inflates nothing.
        if (menuInfo instanceof ShareInfo) {
            getMenuInflater().inflate(R.menu.browser_menu, menu);
            menu.findItem(R.id.action_share).getActionView().setOnClickListener(new ShareClickListener(this));
        } else if (menuInfo instanceof UrlInfo) {
            getMenuInflater().inflate(R.menu.web_menu, menu);
            View actionView = menu.findItem(R.id.action_web).getActionView();
            ((TextView) actionView.findViewById(R.id.menu_web_tv)).setText(urlInfo.title);
            actionView.setOnClickListener(new UrlMenuClickListener(this));
        }
        return true;
    }

    /**
     * 网页能后退时先后退
     */
    @Override
    public void onBackPressed() {
        if (webViewFragment != null && webViewFragment.canGoBack()) {
            webViewFragment.navigateBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void setTitleColor(int textColor) {
        super.setTitleColor(textColor);
        // The toolbar title gets the same colour as well.
        mToolbar.setTitleTextColor(textColor);
    }

    /**
     * 在新的网页里打开网页给的链接，没给标题时用网页标题
     */
    void handleUrlInfo(UrlInfo info) {
        // For example, a title of "" opens the link with the page's own title, while "Help" opens
        // it with a fixed title.
        if (TextUtils.isEmpty(info.title)) {
            openUrl(mContext, info.url);
        } else {
            openUrl(mContext, info.url, info.title);
        }
    }

    void handleRouter(JsRouterInfo info) {
        // ActionRouter chooses the native screen from the info the page sent.
        ActionRouter.routeAction(mContext, info);
    }

    /**
     * @param defaultMedia true 时用默认分享平台，否则用 info.shareMedia 指定的平台
     */
    void share(ShareInfo info, boolean defaultMedia) {
        // 店铺页的分享先报给服务器，见 ShopShareListener
        Map<String, String> params = null;
        // params stays null when the page is not a shop page, so no shop number goes with the
        // share.
        if (shopNumber != null) {
            params = new HashMap<>();
            params.put("shopNumber", shopNumber);
        }
        // content is preferred; desc is used only when content is null or empty.
        String description = TextUtils.isEmpty(info.content) ? info.desc : info.content;
        if (defaultMedia) {
            ShareUtil.shareWithCallback(this, info.title, description, info.link, info.image, params);
        } else {
            ShareUtil.shareTo(this, info.title, description, info.link, info.image, info.shareMedia, params);
        }
    }

    /**
     * 网页跳到支付成功地址后，按支付单号查询支付结果，由 PayResultCallback 转到支付结果页并关闭本页
     */
    void fetchShopInfo(String poid) {
        WalletApi.getPayOrderStatus(this, poid, new PayResultCallback(this));
    }
}
