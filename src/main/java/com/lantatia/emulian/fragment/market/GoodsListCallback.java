/*
 * Callback for MarketSourceFragment's goods-page request. Success hands the JSON to
 * loadHeaderInfo, which fetches the header ad before any rows are shown. Failure ends the
 * pull-to-refresh with an error status.
 */
package com.lantatia.emulian.fragment.market;

import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.view.pulltorefresh.PullToRefreshListView;

import org.json.JSONException;

class GoodsListCallback implements HttpRequests.Callback {
    final MarketSourceFragment fragment;
    final boolean refresh;

    GoodsListCallback(MarketSourceFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(String result) throws JSONException {
        fragment.loadHeaderInfo(result, refresh);
    }

    @Override
    public void onFail(String err) {
        fragment.onTextChanged(err);
        fragment.refreshView.onRefreshComplete();
        fragment.refreshView.setLoadFinish(PullToRefreshListView.LoadStatus.ERR);

        // The error message appears only when paging is on, and the full-screen network-error view
        // appears only while no rows are shown.
        if (fragment.isLoadMoreEnabled()) {
            fragment.showError(err);
        }

        if (fragment.dataList.size() == 0 && fragment.isLoadingViewEnabled()) {
            fragment.loadingView.netErr();
        }
    }
}
