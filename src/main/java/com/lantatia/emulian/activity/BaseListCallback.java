/*
 * Shared paging callback for BasePullToRefreshRecyclerViewActivity, built per request with a
 * refresh flag. On success the response is parsed with the activity's getResponseType. A refresh
 * replaces items while a load-more extends them, and the page counter and footer loading state
 * advance. On failure the pull indicator stops and an error footer appears only when nothing is
 * loaded. The activity's onRequestSucceeded and onRequestFailed hooks run first on each path.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;
import com.lantatia.emulian.view.pulltorefresh.PullToRefreshRecyclerNewView;

import java.util.List;

import org.json.JSONException;

class BaseListCallback implements HttpRequests.Callback {
    final boolean refresh;
    final BasePullToRefreshRecyclerViewActivity activity;

    BaseListCallback(BasePullToRefreshRecyclerViewActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    public void onFail(String errMsg) {
        this.activity.onRequestFailed(errMsg);
        this.activity.refreshView.onRefreshComplete();
        if (this.activity.isLoadingEnabled()) {
            this.activity.toast(errMsg);
        }

        // A failed load-more keeps earlier items without switching the footer to ERROR.
        if (this.activity.items.size() == 0 && this.activity.isLoadMoreEnabled()) {
            this.activity.refreshView.setLoadingSate(PullToRefreshRecyclerNewView.LoadingState.ERROR);
        }

    }

    public void onSuccess(String result) throws JSONException {
        // loading is cleared only here; onFail leaves it as it was.
        this.activity.loading = false;
        this.activity.onRequestSucceeded(result);
        this.activity.refreshView.onRefreshComplete();
        // HIDE is only a reset; the branches below overwrite it with NO_MORE, MORE or EMPTY.
        this.activity.refreshView.setLoadingSate(PullToRefreshRecyclerNewView.LoadingState.HIDE);
        List list = (List)GsonHolder.getGson().fromJson(result, this.activity.getResponseType());
        if (this.refresh) {
            this.activity.items.clear();
        }

        this.activity.items.addAll(list);
        if (this.activity.wrapper != null) {
            this.activity.wrapper.notifyDataSetChanged();
        }

        // Fewer than 12 results marks the last page. For example, 7 items gives NO_MORE and leaves
        // page unchanged. 12 items increments page so the next non-refresh request asks for the
        // following page. With pull-to-refresh disabled the footer is always NO_MORE.
        if (list.size() < 12 || !this.activity.isPullToRefreshEnabled()) {
            this.activity.refreshView.setLoadingSate(PullToRefreshRecyclerNewView.LoadingState.NO_MORE);
            this.activity.headerVisible = false;
        } else {
            ++this.activity.page;
            this.activity.refreshView.setLoadingSate(PullToRefreshRecyclerNewView.LoadingState.MORE);
            this.activity.headerVisible = true;
        }

        // Checked last so an empty list shows EMPTY in place of NO_MORE.
        if (this.activity.isLoadMoreEnabled() && this.activity.items.size() == 0) {
            this.activity.refreshView.setLoadingSate(PullToRefreshRecyclerNewView.LoadingState.EMPTY);
        }

    }
}
