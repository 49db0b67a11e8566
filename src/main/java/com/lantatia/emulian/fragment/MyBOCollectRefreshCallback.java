/*
 * Applies the result of a collect-list page request to MyBOCollectFragment: it stops the
 * pull-to-refresh animation, merges the parsed items into dataList, decides whether more pages
 * exist and switches the loading view. The refresh flag, fixed at construction, selects between
 * replacing the list and appending a further page.
 */
package com.lantatia.emulian.fragment;

import com.lantatia.emulian.bean.BOMyCollectInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;
import com.lantatia.emulian.view.pulltorefresh.PullToRefreshListView;

import java.util.List;

import org.json.JSONException;

/**
 * 列表数据请求的回调
 */
class MyBOCollectRefreshCallback implements HttpRequests.Callback {
    final MyBOCollectFragment fragment;
    final boolean refresh;

    MyBOCollectRefreshCallback(MyBOCollectFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(String result) throws JSONException {
        fragment.onSearch(result);

        fragment.refreshView.onRefreshComplete();
        fragment.refreshView.setLoadFinish(PullToRefreshListView.LoadStatus.SU);

        List<BOMyCollectInfo> arrayList = GsonHolder.getGson().fromJson(result, fragment.getListType());

        // A refresh clears dataList before the new items are added, so the first page replaces
        // what was shown.
        if (refresh) {
            fragment.dataList.clear();
            fragment.onRetry();
        }
        fragment.onDataLoaded(refresh, arrayList);

        fragment.dataList.addAll(arrayList);
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }

        // Pages hold 12 items: a full page of 12 advances mIndex and shows the footer for loading
        // more, while a page of 5 hides it.
        if (arrayList.size() < 12 || !fragment.isRefreshEnabled()) {
            fragment.refreshView.hideFooter();
        } else {
            fragment.mIndex++;
            fragment.refreshView.showFooter();
        }

        if (fragment.isLoadingViewEnabled()) {
            if (fragment.dataList.size() == 0) {
                fragment.loadingView.noData(fragment.getEmptyType());
            } else {
                fragment.loadingView.hide();
            }
        }
    }

    @Override
    public void onFail(String error) {
        fragment.onTextChanged(error);
        fragment.refreshView.onRefreshComplete();
        fragment.refreshView.setLoadFinish(PullToRefreshListView.LoadStatus.ERR);

        if (fragment.isLoadMoreEnabled()) {
            fragment.showError(error);
        }

        // The network-error view appears only when nothing is listed, so a failed next-page load
        // keeps the earlier items visible.
        if (fragment.dataList.size() == 0 && fragment.isLoadingViewEnabled()) {
            fragment.loadingView.netErr();
        }
    }
}
