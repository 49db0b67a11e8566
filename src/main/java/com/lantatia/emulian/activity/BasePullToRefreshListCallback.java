/*
 * Shared response handler for list screens built on BasePullToRefreshListViewActivity. Each
 * response is parsed with the activity's getResponseType and added to its items. The footer and
 * the page counter are updated against a fixed page size of 12. The hooks onRequestSucceeded,
 * onRequestFailed, onRetry and onDataLoaded are called at set points, and the refresh flag decides
 * whether old items are dropped first.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;
import com.lantatia.emulian.utils.ListUtils;
import com.lantatia.emulian.view.pulltorefresh.PullToRefreshListView;

import java.util.List;

import org.json.JSONException;

class BasePullToRefreshListCallback implements HttpRequests.Callback {
    private final BasePullToRefreshListViewActivity activity;
    /**
     * True for a pull-to-refresh, which replaces items; false for load-more, which appends to
     * them.
     */
    private final boolean refresh;

    BasePullToRefreshListCallback(BasePullToRefreshListViewActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onFail(String err) {
        // The failure hook runs before the refresh view is reset.
        activity.onRequestFailed(err);

        activity.refreshView.onRefreshComplete();
        activity.refreshView.setLoadFinish(PullToRefreshListView.LoadStatus.ERR);

        if (activity.isLoadMoreEnabled()) {
            activity.toast(err);
        }

        // The error screen appears only when there is nothing to show and the activity enables its
        // loading view.
        if (activity.items.size() == 0 && activity.isLoadingEnabled()) {
            activity.loadingView.netErr();
        }
    }

    @Override
    public void onSuccess(String jsonStr) throws JSONException {
        activity.onRequestSucceeded(jsonStr);

        activity.refreshView.onRefreshComplete();
        activity.refreshView.setLoadFinish(PullToRefreshListView.LoadStatus.SU);

        List items = GsonHolder.getGson().fromJson(jsonStr, activity.getResponseType());
        // Items are cleared only after a successful parse, so a refresh whose JSON fails to parse
        // keeps the old list.
        if (refresh) {
            activity.items.clear();
            activity.onRetry();
        }
        activity.items.addAll(items);

        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        }

        // a full page of 12 means more pages may follow
        if (items.size() != 12) {
            // Example: exactly 12 items advance page and show the footer. 11 items, or 13, both
            // hide it, since the test is inequality.
            activity.refreshView.hideFooter();
        } else {
            activity.page++;
            activity.refreshView.showFooter();
        }

        if (activity.isLoadingEnabled()) {
            if (activity.items.size() == 0) {
                activity.loadingView.noData(activity.getEmptyMode());
            } else {
                activity.loadingView.hide();
            }
        }

        // onDataLoaded runs only when the list ended up empty.
        if (ListUtils.isEmpty(activity.items)) {
            activity.onDataLoaded();
        }
    }
}
