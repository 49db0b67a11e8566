/*
 * Dispatches one bridge call by its name. handle logs the call first. For openUrl, route, share,
 * openSelfPage and appStatus it parses params with the shared Gson into the matching bean, then
 * calls the abstract hook. login and close ignore params. api must not be null, because switching
 * on a null String throws NullPointerException.
 */
package com.lantatia.emulian.jsbridge;

import com.lantatia.emulian.bean.H5AppStatus;
import com.lantatia.emulian.bean.JsRouterInfo;
import com.lantatia.emulian.bean.SelfPageInfo;
import com.lantatia.emulian.bean.ShareInfo;
import com.lantatia.emulian.bean.UrlInfo;
import com.lantatia.emulian.utils.GsonHolder;
import com.lantatia.emulian.utils.LogUtils;

/**
 * 网页 JS 桥：网页打开 emulian://jsbridge/call/{接口名}/{回调编号}/{Base64 参数}，
 * 网页容器解出接口名和 JSON 参数后交给 handle，由它转成对应的回调。
 */
public abstract class JsBridge {

    /**
     * @param api        接口名：login、openUrl、route、share、openSelfPage、close、appStatus
     * @param params     JSON 参数，按接口解析成对应的 bean
     * @param callbackId 网页的回调编号，目前不回传
     */
    public void handle(String api, String params, String callbackId) {
        // Logs the raw params and callbackId before any parsing, so calls with bad JSON still show
        // up in the log.
        LogUtils.d("JsBridge", api + " " + callbackId + " " + params);
        switch (api) {
            case "login":
                onLogin();
                break;
            case "openUrl":
                // A null params string makes Gson return a null bean, which is passed on as is;
                // malformed JSON throws JsonSyntaxException out of handle.
                onOpenUrl(GsonHolder.getGson().fromJson(params, UrlInfo.class));
                break;
            case "route":
                onRoute(GsonHolder.getGson().fromJson(params, JsRouterInfo.class));
                break;
            case "share":
                onShare(GsonHolder.getGson().fromJson(params, ShareInfo.class));
                break;
            case "openSelfPage":
                onOpenSelfPage(GsonHolder.getGson().fromJson(params, SelfPageInfo.class));
                break;
            case "close":
                onClose();
                break;
            case "appStatus":
                onAppStatus(GsonHolder.getGson().fromJson(params, H5AppStatus.class));
                break;
            default:
                // 不认识的接口不处理
                break;
        }
    }

    public abstract void onLogin();

    public abstract void onOpenUrl(UrlInfo urlInfo);

    public abstract void onRoute(JsRouterInfo jsRouterInfo);

    public abstract void onShare(ShareInfo shareInfo);

    public abstract void onOpenSelfPage(SelfPageInfo selfPageInfo);

    public abstract void onClose();

    public abstract void onAppStatus(H5AppStatus status);
}
