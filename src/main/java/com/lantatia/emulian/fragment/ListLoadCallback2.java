/*
 * Handles page loads for BasePullToRefreshRecyclerViewFragment. It passes the raw text to the
 * fragment's hooks and ends the pull-to-refresh animation. It then merges the parsed items into
 * dataList and sets the footer loading state.
 */
package com.lantatia.emulian.fragment;

import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;
import com.lantatia.emulian.view.pulltorefresh.PullToRefreshRecyclerNewView;

import java.util.List;

import org.json.JSONException;

class ListLoadCallback2 implements HttpRequests.Callback {

    final BasePullToRefreshRecyclerViewFragment fragment;
    final boolean refresh;

    ListLoadCallback2(BasePullToRefreshRecyclerViewFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onFail(String err) {
        fragment.onTextChanged(err);

        fragment.refreshView.onRefreshComplete();

        if (fragment.isRefreshEnabled()) {
            fragment.showToast(err);
        }
        // On failure the ERROR state appears only when nothing is loaded yet and the footer is
        // enabled.
        if (fragment.dataList.size() == 0 && fragment.isFooterEnabled()) {
            fragment.refreshView.setLoadingSate(PullToRefreshRecyclerNewView.LoadingState.ERROR);
        }
    }

    @Override
    public void onSuccess(String data) throws JSONException {
        fragment.isRequesting = false;
        fragment.onSearch(data);

        fragment.refreshView.onRefreshComplete();

        List list = GsonHolder.getGson().fromJson(data, fragment.getType());

        // A refresh replaces the list; otherwise the new page is appended.
        if (refresh) {
            fragment.dataList.clear();
        }
        fragment.dataList.addAll(list);

        if (fragment.wrapper != null) {
            fragment.wrapper.notifyDataSetChanged();
        }

        // A page of 12 or more items advances mIndex and allows further scroll loads; e.g. 11
        // items sets NO_MORE and stops them.
        if (list.size() >= 12 && fragment.isHeaderEnabled()) {
            fragment.mIndex++;
            fragment.refreshView.setLoadingSate(PullToRefreshRecyclerNewView.LoadingState.MORE);
            fragment.isFooterLoading = true;
        } else {
            fragment.refreshView.setLoadingSate(PullToRefreshRecyclerNewView.LoadingState.NO_MORE);
            fragment.isFooterLoading = false;
        }
        // This second call replaces the state set just above, so the final state is always EMPTY
        // or HIDE.
        if (fragment.isFooterEnabled() && fragment.dataList.size() == 0) {
            fragment.refreshView.setLoadingSate(PullToRefreshRecyclerNewView.LoadingState.EMPTY);
        } else {
            fragment.refreshView.setLoadingSate(PullToRefreshRecyclerNewView.LoadingState.HIDE);
        }
    }
}
