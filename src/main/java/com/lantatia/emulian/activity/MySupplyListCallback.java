/*
 * Paging callback for the pull-to-refresh list in MySupplyNewActivity, which also toggles topBar
 * and bottomBar. A refresh clears items, while a load-more first trims a partly filled last page.
 * The parsed page is then appended, and page advances only after a full page of 12. When loading
 * views are enabled, loadingView switches to empty, hidden or network-error.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;
import com.lantatia.emulian.view.pulltorefresh.PullToRefreshListView;

import java.util.List;

import org.json.JSONException;

class MySupplyListCallback implements HttpRequests.Callback {
    final boolean refresh;
    final MySupplyNewActivity activity;

    MySupplyListCallback(MySupplyNewActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    public void onFail(String errMsg) {
        this.activity.onRequestFailed(errMsg);
        this.activity.refreshView.onRefreshComplete();
        this.activity.refreshView.setLoadFinish(PullToRefreshListView.LoadStatus.ERR);
        // The toast here is gated on isLoadMoreEnabled, while the netErr view below is gated on
        // isLoadingEnabled.
        if (this.activity.isLoadMoreEnabled()) {
            this.activity.toast(errMsg);
        }

        if (this.activity.items.size() == 0 && this.activity.isLoadingEnabled()) {
            this.activity.loadingView.netErr();
        }

        // 8 is View.GONE, so the bottom bar hides on every failure, even when items remain.
        this.activity.bottomBar.setVisibility(8);
    }

    public void onSuccess(String result) throws JSONException {
        this.activity.onRequestSucceeded(result);
        // 0 is View.VISIBLE.
        this.activity.topBar.setVisibility(0);
        this.activity.refreshView.onRefreshComplete();
        this.activity.refreshView.setLoadFinish(PullToRefreshListView.LoadStatus.SU);
        List list = (List)GsonHolder.getGson().fromJson(result, this.activity.getResponseType());
        // Example: page 3 with 30 items (two full pages plus 6). A load-more removes items 24 to
        // 29 and then appends the refetched page. Because page did not advance after the short
        // page, (page - 1) * 12 lands on that page's start.
        if (this.refresh) {
            this.activity.items.clear();
        } else if (this.activity.items.size() % 12 != 0) {
            // drop the incomplete last page before appending it again
            this.activity.items.subList((this.activity.page - 1) * 12, this.activity.items.size()).clear();
        }

        this.activity.items.addAll(list);
        if (this.activity.adapter != null) {
            this.activity.adapter.notifyDataSetChanged();
        }

        // Only a full page of 12 advances page and shows the footer. For example, 5 items hides
        // the footer and keeps page, so the next load-more refetches that same page.
        if (list.size() < 12) {
            this.activity.refreshView.hideFooter();
        } else {
            ++this.activity.page;
            this.activity.refreshView.showFooter();
        }

        // The empty or hide switch and the bottomBar visibility change apply only when
        // isLoadingEnabled.
        if (this.activity.isLoadingEnabled()) {
            if (this.activity.items.size() == 0) {
                this.activity.loadingView.noData(this.activity.getEmptyMode());
                this.activity.bottomBar.setVisibility(8);
            } else {
                this.activity.loadingView.hide();
                this.activity.bottomBar.setVisibility(0);
            }
        }

    }
}
