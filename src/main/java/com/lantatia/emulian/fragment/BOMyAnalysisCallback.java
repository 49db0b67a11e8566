package com.lantatia.emulian.fragment;

import com.lantatia.emulian.bean.BOMyAnalysisInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

class BOMyAnalysisCallback implements HttpRequests.Callback {
    final BOAnalysisFragment fragment;
    final boolean isRefresh;
    final boolean refreshRecommend;

    BOMyAnalysisCallback(BOAnalysisFragment fragment, boolean isRefresh, boolean refreshRecommend) {
        this.fragment = fragment;
        this.isRefresh = isRefresh;
        this.refreshRecommend = refreshRecommend;
    }

    @Override
    public void onSuccess(String content) throws JSONException {
        BOMyAnalysisInfo info = GsonHolder.getGson().fromJson(content, new BOMyAnalysisToken(this).getType());
        // Today's counts are shown on every success, refresh or not.
        fragment.updateTodayData(info);

        // A refresh skips the chart and the recommend list; only non-refresh loads rebuild them,
        // passing refreshRecommend through.
        if (!this.isRefresh) {
            fragment.applyAnalysisInfo(info);
            fragment.requestRecommend(refreshRecommend);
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
