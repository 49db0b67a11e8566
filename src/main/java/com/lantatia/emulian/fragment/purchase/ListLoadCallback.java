/*
 * Applies one page reply to a BaseRecyclerViewPurchaseFragment. It parses the reply with the
 * fragment's result type, then replaces or extends dataList and refreshes the adapter. The size of
 * the page decides whether another page may be loaded.
 */
package com.lantatia.emulian.fragment.purchase;

import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import java.util.List;

import org.json.JSONException;

class ListLoadCallback implements HttpRequests.Callback {
    final BaseRecyclerViewPurchaseFragment fragment;
    final boolean reset;

    ListLoadCallback(BaseRecyclerViewPurchaseFragment fragment, boolean reset) {
        this.fragment = fragment;
        this.reset = reset;
    }

    @Override
    public void onFail(String s) {
        fragment.onLoadFailed(s);
        fragment.refreshView.onRefreshComplete();
    }

    @Override
    public void onSuccess(String s) throws JSONException {
        fragment.refreshView.onRefreshComplete();
        List newData = GsonHolder.getGson().fromJson(s, fragment.getResultType());

        // On reset the list is replaced rather than extended, so a reload does not duplicate items
        // already shown.
        if (reset) {
            fragment.dataList.clear();
        }
        fragment.dataList.addAll(newData);

        if (fragment.adapter != null)
            fragment.adapter.notifyDataSetChanged();

        // A short page means the end of the data. With 7 items hasMore becomes false and mIndex
        // stays put; with 12 items mIndex advances and the footer stays.
        if (newData.size() < 12) {
            fragment.headerFooterAdapter.removeFooterView(fragment.refreshView.getFooterLoadingView());
            fragment.hasMore = false;
        } else {
            // The footer is removed before it is added again, so consecutive full pages do not
            // stack a second copy of it.
            fragment.headerFooterAdapter.removeFooterView(fragment.refreshView.getFooterLoadingView());
            fragment.headerFooterAdapter.addFooterView(fragment.refreshView.getFooterLoadingView());
            fragment.mIndex++;
            fragment.hasMore = true;
        }
        fragment.onLoadSucceeded(s);
    }
}
