/*
 * JS bridge callback for ProfferFragment that acts only on share info: each onShareInfo replaces
 * fragment.shareInfo, which ProfferShareClickListener reads when the share button is tapped.
 * Refresh, URL, self-page, router, app-status and dismiss events are ignored.
 */
package com.lantatia.emulian.fragment;

import com.lantatia.emulian.bean.H5AppStatus;
import com.lantatia.emulian.bean.JsRouterInfo;
import com.lantatia.emulian.bean.SelfPageInfo;
import com.lantatia.emulian.bean.ShareInfo;
import com.lantatia.emulian.bean.UrlInfo;
import com.lantatia.emulian.jsbridge.JsBridgeCallBack;

class ProfferShareListener implements JsBridgeCallBack {
    final ProfferFragment fragment;

    ProfferShareListener(ProfferFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onUrl(UrlInfo urlInfo) {

    }

    @Override
    public void onShareInfo(ShareInfo shareInfo) {
        // The latest value wins, and a null from the page makes share taps do nothing again.
        fragment.shareInfo = shareInfo;
    }

    @Override
    public void onSelfPage(SelfPageInfo selfPageInfo) {

    }

    @Override
    public void onRouter(JsRouterInfo info) {

    }

    @Override
    public void onAppStatus(H5AppStatus appStatus) {

    }

    @Override
    public void onDismiss() {

    }
}
