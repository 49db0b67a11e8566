/*
 * Receives one page of recommended items for the analysis fragment and either replaces the list on
 * refresh or appends to it. It then updates the empty placeholder, the adapter and the load-more
 * footer. The page size decides whether more pages exist: a full page advances mIndex for the next
 * request, and a short page stops paging.
 */
package com.lantatia.emulian.fragment;

import android.view.View;

import com.lantatia.emulian.bean.BOInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;
import com.lantatia.emulian.utils.ListUtils;
import com.lantatia.emulian.view.pulltorefresh.PullToRefreshRecyclerNewView;

import java.util.List;

import org.json.JSONException;

class BOListCallback implements HttpRequests.Callback {
    final BOAnalysisFragment fragment;
    final boolean isRefresh;

    BOListCallback(BOAnalysisFragment fragment, boolean isRefresh) {
        this.fragment = fragment;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onSuccess(String content) throws JSONException {
        fragment.isRequesting = false;
        fragment.refreshView.onRefreshComplete();
        fragment.refreshView.setLoadingSate(PullToRefreshRecyclerNewView.LoadingState.HIDE);
        // BOInfoListToken2 lets Gson build a List of BOInfo rather than a list of untyped values.
        List<BOInfo> list = GsonHolder.getGson().fromJson(content, new BOInfoListToken2(this).getType());
        // Clearing comes before addAll, so a refresh replaces the old items instead of appending
        // after them.
        if (this.isRefresh) {
            fragment.recommendList.clear();
        }
        fragment.recommendList.addAll(list);
        if (ListUtils.isEmpty(fragment.recommendList)) {
            fragment.noRecommendView.setVisibility(View.VISIBLE);
        } else {
            fragment.noRecommendView.setVisibility(View.GONE);
        }
        if (fragment.headerAdapter != null) {
            fragment.headerAdapter.notifyDataSetChanged();
        }
        // Fewer than 12 items marks the last page. For example, 5 items set NO_MORE and leave
        // mIndex alone, while 12 items increment mIndex and show MORE.
        if (list.size() < 12) {
            fragment.refreshView.setLoadingSate(PullToRefreshRecyclerNewView.LoadingState.NO_MORE);
            fragment.hasMoreData = false;
        } else {
            fragment.mIndex++;
            fragment.refreshView.setLoadingSate(PullToRefreshRecyclerNewView.LoadingState.MORE);
            fragment.hasMoreData = true;
        }
        fragment.loadingView.hide();
    }

    @Override
    public void onFail(String message) {
        fragment.refreshView.onRefreshComplete();
        // When items are already shown, a failure keeps them and only hides the loading view. The
        // error footer and the network-error view appear only when nothing is listed.
        if (ListUtils.isEmpty(fragment.recommendList)) {
            fragment.refreshView.setLoadingSate(PullToRefreshRecyclerNewView.LoadingState.ERROR);
            fragment.loadingView.netErr();
        } else {
            fragment.loadingView.hide();
        }
    }
}
