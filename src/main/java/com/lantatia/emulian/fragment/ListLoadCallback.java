/*
 * Handles the HTTP reply for one page of a BasePullToRefreshListViewFragment list, working
 * directly on the fragment's dataList, adapter, refreshView, loadingView and mIndex. On success it
 * parses the JSON into the fragment's list type. It clears the old rows first when the load was a
 * refresh, appends the page and advances mIndex after a full page of 12. On failure it ends the
 * refresh and reports the message.
 */
package com.lantatia.emulian.fragment;

import android.widget.BaseAdapter;

import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;
import com.lantatia.emulian.view.pulltorefresh.PullToRefreshListView;

import java.util.List;

import org.json.JSONException;

/**
 * 处理列表加载完成数据的回调
 */
class ListLoadCallback implements HttpRequests.Callback {

    final BasePullToRefreshListViewFragment fragment;

    /**
     * 是否刷新已载入的内容
     */
    final boolean isRefresh;

    ListLoadCallback(BasePullToRefreshListViewFragment fragment, boolean isRefresh) {
        this.fragment = fragment;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onFail(String msg) {

        fragment.onTextChanged(msg);

        //结束刷新等待
        fragment.refreshView.onRefreshComplete();
        fragment.refreshView.setLoadFinish(PullToRefreshListView.LoadStatus.ERR);

        if (fragment.isLoadMoreEnabled()) {
            fragment.showToast(msg);
        }

        // The network-error view appears only when no rows are loaded, so a failed later page
        // leaves the existing rows on screen.
        if (fragment.dataList.size() == 0 && fragment.isLoadingViewEnabled()) {
            fragment.loadingView.netErr();
        }
    }

    @Override
    public void onSuccess(String html) throws JSONException {
        fragment.onSearch(html);
        //设置刷新完成标签
        fragment.refreshView.onRefreshComplete();
        fragment.refreshView.setLoadFinish(PullToRefreshListView.LoadStatus.SU);

        //解析JSON
        List dataSet = (List) GsonHolder.getGson().fromJson(html, fragment.getListType());

        // Clearing happens only after the reply parsed, so a failed refresh keeps the old rows.
        if (isRefresh) {
            //清空现有数据
            fragment.dataList.clear();
            fragment.onRetry();
        }

        //回调方法
        fragment.onDataLoaded(isRefresh, dataSet);

        fragment.dataList.addAll(dataSet);

        BaseAdapter adapter = fragment.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // Page size is 12: e.g. 12 rows advance mIndex and show the footer, while 7 rows hide it;
        // the footer is also hidden whenever isRefreshEnabled() is false.
        if (dataSet.size() >= 12 && fragment.isRefreshEnabled()) {
            //载入的集合长度不小于pageSize时，显示底部加载图标
            fragment.mIndex++;
            fragment.refreshView.showFooter();
        } else {
            //否则隐藏底部
            fragment.refreshView.hideFooter();
        }
        if (fragment.isLoadingViewEnabled()) {
            if (fragment.dataList.size() == 0) {
                fragment.loadingView.noData(fragment.getEmptyType());
            } else {
                fragment.loadingView.hide();
            }
        }
    }
}
