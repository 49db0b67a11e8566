/*
 * Receives calls from page script and maps them onto the web screen. A login call opens the login
 * screen for a result. URL and share requests either become the screen's top-right menu item or
 * act at once, and route, self-page and close calls are forwarded to the screen. The menu paths
 * store urlInfo or shareInfo on the screen, point menuInfo at it and rebuild the options menu;
 * UrlMenuClickListener and ShareClickListener later read those fields.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.H5AppStatus;
import com.lantatia.emulian.bean.JsRouterInfo;
import com.lantatia.emulian.bean.SelfPageInfo;
import com.lantatia.emulian.bean.ShareInfo;
import com.lantatia.emulian.bean.UrlInfo;
import com.lantatia.emulian.jsbridge.JsCallback;
import com.lantatia.emulian.utils.StringUtils;

/**
 * 面向JS的接口处理
 */
class WebBridgeHandler extends JsCallback {

    final BaseWebViewActivity activity;

    WebBridgeHandler(BaseWebViewActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onLogin() {
        // super runs first, and then the login screen is started from the fragment with request
        // code 1001.
        super.onLogin();
        LoginActivity.startForResult(activity.webViewFragment, 1001);
    }

    @Override
    public void onOpenUrl(UrlInfo urlInfo) {
        if (urlInfo == null) {
            return;
        }

        if (urlInfo.isUrlMenu) {
            activity.urlInfo = urlInfo;
            // menuInfo holds only one item, so a later URL or share menu request replaces this
            // one.
            activity.menuInfo = activity.urlInfo;
            activity.supportInvalidateOptionsMenu();

        } else {
            activity.handleUrlInfo(urlInfo);
        }

    }

    @Override
    public void onRoute(JsRouterInfo jsRouterInfo) {
        if (jsRouterInfo != null) {
            activity.handleRouter(jsRouterInfo);
        }
    }

    @Override
    public void onShare(ShareInfo shareInfo) {
        if (shareInfo == null) {
            return;
        }

        if (shareInfo.isShareMenu) {
            // 显示右上角分享按钮
            activity.shareInfo = shareInfo;
            activity.menuInfo = activity.shareInfo;
            activity.supportInvalidateOptionsMenu();

        } else {
            // 弹出分享窗口
            activity.share(shareInfo,false);
        }
    }

    @Override
    public void onAppStatus(H5AppStatus status) {
        // ignore
    }

    @Override
    public void onOpenSelfPage(SelfPageInfo selfPageInfo) {
        // This page name needs both formId and formCollection. If either is empty, the user gets a
        // failure toast and nothing opens.
        if ("woodBizinfoDetail".equals(selfPageInfo.pageName)) {
            if (StringUtils.isEmpty(selfPageInfo.formId)
                    || StringUtils.isEmpty(selfPageInfo.formCollection)) {
                activity.toast("获取信息失败");
                return;
            }
            BOSourceDetailActivity.start(activity.mContext, selfPageInfo.formId, selfPageInfo.formCollection, 1001);

        } else {
            // 跳详情页
            if (selfPageInfo.isWgoods) {
                // Integer.valueOf throws NumberFormatException if catId or the item id is not a
                // decimal integer.
                SourceDetailActivity.startNewTask(activity.mContext, Integer.valueOf(selfPageInfo.catId), Integer.valueOf(selfPageInfo.wgoodsId));
            } else {
                PurchaseDetailNewActivity.startNewTask(activity.mContext, Integer.valueOf(selfPageInfo.catId), Integer.valueOf(selfPageInfo.wpurchaseId));
            }
        }
    }

    @Override
    public void onClose() {
        activity.finish();
    }

}
