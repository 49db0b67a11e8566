package com.lantatia.emulian.fragment;

import com.lantatia.emulian.bean.BOMyAnalysisInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

class BOMyAnalysisCallback implements HttpRequests.Callback {
    final BOAnalysisFragment fragment;
    final boolean isRefresh;
    final boolean isLoadMore;

    BOMyAnalysisCallback(BOAnalysisFragment fragment, boolean isRefresh, boolean isLoadMore) {
        this.fragment = fragment;
        this.isRefresh = isRefresh;
        this.isLoadMore = isLoadMore;
    }

    @Override
    public void onSuccess(String content) throws JSONException {
        BOMyAnalysisInfo info = GsonHolder.getGson().fromJson(content, new BOMyAnalysisToken(this).getType());
        // Net analysis data is shown on every success, refresh or not.
        fragment.showNetAnalysisData(info);

        // A refresh skips the ad data and ad special view; only non-refresh loads rebuild them,
        // passing isLoadMore through.
        if (!this.isRefresh) {
            fragment.showADData(info);
            fragment.initADSpecialView(isLoadMore);
        }
        fragment.loadingView.hide();
    }

    @Override
    public void onFail(String message) {
        fragment.showMessage(message);
        // Failure switches to the network-error state rather than hiding.
        fragment.loadingView.netErr();
    }
}
