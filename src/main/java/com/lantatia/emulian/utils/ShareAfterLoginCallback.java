/*
 * Callback for the shop-share report: on either outcome it ends the waiting indicator and then
 * runs the share on the chosen platform, so a failed report never blocks the share.
 */
package com.lantatia.emulian.utils;

import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.core.HttpRequests;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.json.JSONException;

class ShareAfterLoginCallback implements HttpRequests.Callback {
    final ShopShareListener shareBoard;
    final SHARE_MEDIA platform;

    ShareAfterLoginCallback(ShopShareListener shareBoard, SHARE_MEDIA platform) {
        this.shareBoard = shareBoard;
        this.platform = platform;
    }

    @Override
    public void onFail(String reason) {
        ((BaseActivity) shareBoard.activity).stopWaiting();
        shareBoard.shareAction.setPlatform(platform);
        shareBoard.shareAction.share();
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        ((BaseActivity) shareBoard.activity).stopWaiting();
        shareBoard.shareAction.setPlatform(platform);
        shareBoard.shareAction.share();
    }
}
