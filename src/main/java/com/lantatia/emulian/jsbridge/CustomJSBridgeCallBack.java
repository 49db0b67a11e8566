/*
 * Turns bridge calls into app actions. Login always opens LoginActivity with the context given to
 * the constructor. Each of the other six hooks goes to its JsBridgeCallBack method, and close
 * arrives there as onDismiss. The listener is checked afresh on every call, so it can be swapped
 * or set to null at any time, and calls that come with no listener are dropped. Nothing here calls
 * the listener's onRefresh.
 */
package com.lantatia.emulian.jsbridge;

import android.content.Context;

import com.lantatia.emulian.activity.LoginActivity;
import com.lantatia.emulian.bean.H5AppStatus;
import com.lantatia.emulian.bean.JsRouterInfo;
import com.lantatia.emulian.bean.SelfPageInfo;
import com.lantatia.emulian.bean.ShareInfo;
import com.lantatia.emulian.bean.UrlInfo;

/**
 * 登录请求直接打开登录页，其余请求转给 setShareListener 设置的监听；没有监听时忽略。
 */
public class CustomJSBridgeCallBack extends JsCallback {
    private final Context context;
    private JsBridgeCallBack listener;

    public CustomJSBridgeCallBack(Context context) {
        this.context = context;
    }

    public void setShareListener(JsBridgeCallBack listener) {
        this.listener = listener;
    }

    @Override
    public void onLogin() {
        // Does not look at the listener, so login still works before setShareListener is called.
        LoginActivity.start(context);
    }

    @Override
    public void onOpenUrl(UrlInfo urlInfo) {
        if (listener != null) {
            listener.onUrl(urlInfo);
        }
    }

    @Override
    public void onRoute(JsRouterInfo jsRouterInfo) {
        if (listener != null) {
            listener.onRouter(jsRouterInfo);
        }
    }

    @Override
    public void onShare(ShareInfo shareInfo) {
        if (listener != null) {
            listener.onShareInfo(shareInfo);
        }
    }

    @Override
    public void onOpenSelfPage(SelfPageInfo selfPageInfo) {
        if (listener != null) {
            listener.onSelfPage(selfPageInfo);
        }
    }

    @Override
    public void onClose() {
        if (listener != null) {
            // The bridge's close request surfaces as onDismiss.
            listener.onDismiss();
        }
    }

    @Override
    public void onAppStatus(H5AppStatus status) {
        if (listener != null) {
            listener.onAppStatus(status);
        }
    }
}
