/*
 * Handles the extra-list reply for PurchaseRecommendFragment. It stores the parsed list, marks it
 * loaded, and posts message 1 to recommendHandler when loadMode is 1, or message 0 otherwise. It
 * then reports state 0; a failed request reports state 1.
 */
package com.lantatia.emulian.fragment.purchase;

import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

class RecommendExtraCallback implements HttpRequests.Callback {
    final PurchaseRecommendFragment fragment;

    RecommendExtraCallback(PurchaseRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFail(String s) {
        // 展示错误页面
        if (fragment.loadStateListener != null) fragment.loadStateListener.onLoadStateChanged(1);
    }

    @Override
    public void onSuccess(String s) throws JSONException {
        // The extra list is parsed with the same result type as the main list.
        fragment.extraList = GsonHolder.getGson().fromJson(s, fragment.getResultType());

        fragment.extraLoaded = true;
        // Message 1 only merges the extra data into the adapter, while message 0 reruns the full
        // page check.
        if (fragment.loadMode == 1) {
            fragment.recommendHandler.sendEmptyMessage(1);
        } else {
            // 加载页判断是不是要显示无数据页
            fragment.recommendHandler.sendEmptyMessage(0);
        }

        // 展示显示页面
        if (fragment.loadStateListener != null) fragment.loadStateListener.onLoadStateChanged(0);
    }
}
