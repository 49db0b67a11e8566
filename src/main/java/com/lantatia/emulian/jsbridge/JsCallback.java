/*
 * Gives every JsBridge hook an empty body, so handle quietly drops any call that a subclass such
 * as CustomJSBridgeCallBack does not override.
 */
package com.lantatia.emulian.jsbridge;

import com.lantatia.emulian.bean.H5AppStatus;
import com.lantatia.emulian.bean.JsRouterInfo;
import com.lantatia.emulian.bean.SelfPageInfo;
import com.lantatia.emulian.bean.ShareInfo;
import com.lantatia.emulian.bean.UrlInfo;

/**
 * JS 桥的各个回调，默认都不处理，子类只覆盖需要的。
 */
public abstract class JsCallback extends JsBridge {

    /**
     * With this empty body, a subclass that leaves it alone ignores login requests.
     */
    @Override
    public void onLogin() {
    }

    @Override
    public void onOpenUrl(UrlInfo urlInfo) {
    }

    @Override
    public void onRoute(JsRouterInfo jsRouterInfo) {
    }

    @Override
    public void onShare(ShareInfo shareInfo) {
    }

    @Override
    public void onOpenSelfPage(SelfPageInfo selfPageInfo) {
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onAppStatus(H5AppStatus status) {
    }
}
