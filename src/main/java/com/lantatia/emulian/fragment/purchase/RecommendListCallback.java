/*
 * Stores the recommended list for PurchaseRecommendFragment and then reloads the main list from
 * page one. On failure it reports state 0 so the page still shows.
 */
package com.lantatia.emulian.fragment.purchase;

import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

class RecommendListCallback implements HttpRequests.Callback {
    final PurchaseRecommendFragment fragment;

    RecommendListCallback(PurchaseRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFail(String s) {
        // 加载失败也显示主页
        if (fragment.loadStateListener != null) fragment.loadStateListener.onLoadStateChanged(0);
    }

    @Override
    public void onSuccess(String s) throws JSONException {
        fragment.recommendList = GsonHolder.getGson().fromJson(s, fragment.getResultType());
        // The main data loads only after the recommendations arrive, so both are available when
        // the page is built.
        fragment.loadData(true);
    }
}
