/*
 * Handles the response for a purchase list page. Success passes the raw response and the refresh
 * flag to requestPurchaseList. Failure reports the error to the activity, ends the
 * pull-to-refresh, and marks loading as errored. It toasts only when load-more is enabled, and it
 * shows the network-error view only when no items are listed and the loading view is enabled.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.view.pulltorefresh.PullToRefreshListView;

import org.json.JSONException;

final class PurchaseListRefreshCallback implements HttpRequests.Callback {
    final PurchaseListActivity activity;
    final boolean refresh;

    PurchaseListRefreshCallback(PurchaseListActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onFail(String error) {
        activity.onRequestFailed(error);
        activity.refreshView.onRefreshComplete();
        activity.refreshView.setLoadFinish(PullToRefreshListView.LoadStatus.ERR);
        if (activity.isLoadMoreEnabled()) {
            activity.toast(error);
        }
        if (activity.items.size() == 0 && activity.isLoadingEnabled()) {
            activity.loadingView.netErr();
        }
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        // The banner is fetched first; the page is shown when it has answered.
        activity.requestPurchaseList(response, refresh);
    }
}
