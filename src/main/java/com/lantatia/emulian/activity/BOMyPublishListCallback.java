package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.BOInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.model.EmptyViewType;
import com.lantatia.emulian.utils.GsonHolder;
import com.lantatia.emulian.utils.ListUtils;
import com.lantatia.emulian.view.pulltorefresh.PullToRefreshRecyclerNewView;

import java.util.List;

import org.json.JSONException;

/**
 * One page (12 rows) of the user's own publishes. A reset load replaces the rows, a later page
 * appends to them; a full page lets the scroll listener ask for the next one.
 */
class BOMyPublishListCallback implements HttpRequests.Callback {
    final BOMyPublishListActivity activity;
    final boolean reset;

    BOMyPublishListCallback(BOMyPublishListActivity activity, boolean reset) {
        this.activity = activity;
        this.reset = reset;
    }

    @Override
    public void onFail(String message) {
        activity.isRequesting = false;
        activity.refreshView.onRefreshComplete();
        // The error state shows only when there is nothing to keep on screen.
        if (ListUtils.isEmpty(activity.publishes)) {
            activity.refreshView.setLoadingSate(PullToRefreshRecyclerNewView.LoadingState.ERROR);
            activity.loadingView.netErr();
        } else {
            activity.toast(message);
            activity.loadingView.hide();
        }
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        activity.isRequesting = false;
        activity.refreshView.onRefreshComplete();
        activity.refreshView.setLoadingSate(PullToRefreshRecyclerNewView.LoadingState.HIDE);
        List<BOInfo> list = GsonHolder.getGson().fromJson(response, new BOInfoListTypeToken2(this).getType());
        if (reset) {
            activity.publishes.clear();
        }
        if (list != null) {
            activity.publishes.addAll(list);
        }
        activity.wrapperAdapter.notifyDataSetChanged();

        if (list == null || list.size() < 12) {
            activity.refreshView.setLoadingSate(PullToRefreshRecyclerNewView.LoadingState.NO_MORE);
            activity.isRefreshing = false;
        } else {
            activity.pageIndex++;
            activity.refreshView.setLoadingSate(PullToRefreshRecyclerNewView.LoadingState.MORE);
            activity.isRefreshing = true;
        }

        if (activity.publishes.isEmpty()) {
            activity.refreshView.setLoadingSate(PullToRefreshRecyclerNewView.LoadingState.EMPTY);
            // The empty view offers publishing, see BOMyPublishNoDataListener.
            activity.loadingView.setNoDataWithBtn(EmptyViewType.BO_MY_PUBLISH);
        } else {
            activity.loadingView.hide();
        }
    }
}
