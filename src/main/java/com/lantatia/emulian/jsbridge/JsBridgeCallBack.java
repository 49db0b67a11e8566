/*
 * Of its seven methods, six match a bridge request relayed by CustomJSBridgeCallBack, with close
 * arriving as onDismiss; onRefresh is not called from there.
 */
package com.lantatia.emulian.jsbridge;

import com.lantatia.emulian.bean.H5AppStatus;
import com.lantatia.emulian.bean.JsRouterInfo;
import com.lantatia.emulian.bean.SelfPageInfo;
import com.lantatia.emulian.bean.ShareInfo;
import com.lantatia.emulian.bean.UrlInfo;

/**
 * 接收 CustomJSBridgeCallBack 转来的网页请求
 */
public interface JsBridgeCallBack {

    void onRefresh();

    void onUrl(UrlInfo urlInfo);

    void onShareInfo(ShareInfo shareInfo);

    void onSelfPage(SelfPageInfo selfPageInfo);

    void onRouter(JsRouterInfo info);

    void onAppStatus(H5AppStatus appStatus);

    void onDismiss();
}
