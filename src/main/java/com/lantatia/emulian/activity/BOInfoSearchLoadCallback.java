/*
 * Applies one page of search results to the activity. It parses them into BOInfo items, merges
 * them into the shared infoList and sets the footer state and pageNo from the page size. It then
 * shows or hides the loading view. isRefreshing records whether another page may be requested.
 */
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
 * 搜索货盘信息请求回调
 */
class BOInfoSearchLoadCallback implements HttpRequests.Callback {
    final BOInfoSearchActivity activity;
    final boolean append;

    BOInfoSearchLoadCallback(BOInfoSearchActivity activity, boolean append) {
        this.activity = activity;
        this.append = append;
    }

    @Override
    public void onFail(String errmsg) {
        activity.infoRefreshView.onRefreshComplete();
        // The error screen appears only when nothing is listed yet, so earlier results stay
        // visible after a failed page.
        if (ListUtils.isEmpty(activity.infoList)) {
            activity.infoRefreshView.setLoadingSate(PullToRefreshRecyclerNewView.LoadingState.ERROR);
            activity.loadingView.netErr();
        } else {
            activity.loadingView.hide();
        }
    }

    @Override
    public void onSuccess(String res) throws JSONException {
        activity.hasSearched = false;
        activity.infoRefreshView.onRefreshComplete();
        activity.infoRefreshView.setLoadingSate(PullToRefreshRecyclerNewView.LoadingState.HIDE);
        List<BOInfo> infoList = GsonHolder.getGson().fromJson(res, new BOInfoListType(this).getType());

        // When append is true, the existing items are cleared first, so this page replaces the
        // list; otherwise it is added after them.
        if (append) {
            activity.infoList.clear();
        }
        activity.infoList.addAll(infoList);
        if (activity.infoWrapper != null) {
            activity.infoWrapper.notifyDataSetChanged();
        }

        // Pages hold 12 items. A page of 7 means no more data, while a full page of 12 bumps
        // pageNo for the next request.
        if (infoList.size() < 12) {
            activity.infoRefreshView.setLoadingSate(PullToRefreshRecyclerNewView.LoadingState.NO_MORE);
            activity.isRefreshing = false;
        } else {
            activity.pageNo++;
            activity.infoRefreshView.setLoadingSate(PullToRefreshRecyclerNewView.LoadingState.MORE);
            activity.isRefreshing = true;
        }

        // This checks the merged list, so it overrides NO_MORE with EMPTY only when no items exist
        // at all.
        if (activity.infoList.size() == 0) {
            activity.infoRefreshView.setLoadingSate(PullToRefreshRecyclerNewView.LoadingState.EMPTY);
            activity.loadingView.noData(EmptyViewType.BO_SEARCH_INFO);
        } else {
            activity.loadingView.hide();
        }
    }
}
