/*
 * Handles one page of SP list results: a refresh replaces the items, otherwise new items are
 * appended. The page counter advances only after a full page.
 */
package com.lantatia.emulian.fragment;

import com.lantatia.emulian.bean.SPInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.view.RecyclerView.LoadingFooter;
import com.lantatia.emulian.view.RecyclerView.RecyclerViewStateUtils;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONException;

class SPListLoadCallback implements HttpRequests.Callback {
    final SPRecyclerFragment fragment;
    final boolean refresh;

    SPListLoadCallback(SPRecyclerFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onFail(String msg) {
        fragment.showToast(msg);
        // The error footer gets fragment.clickListener as its click handler.
        RecyclerViewStateUtils.setFooterViewState(fragment.getActivity(), fragment.recyclerView, 12,
                LoadingFooter.State.NetWorkError, fragment.clickListener);
    }

    @Override
    public void onSuccess(String res) throws JSONException {
        Gson gh = new Gson();
        List<SPInfo> array = gh.fromJson(res, new SPInfoListTypeToken(this).getType());
        if (refresh) {
            fragment.items.clear();
        }
        fragment.items.addAll(array);
        // Items are stored even when no adapter exists yet; only the notification is skipped.
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }

        RecyclerViewStateUtils.setFooterViewState(fragment.recyclerView, LoadingFooter.State.Normal);
        // 12 is the page size. A shorter page sets isRefreshing false, while a full page moves
        // mIndex on (for example, from 1 to 2) and sets isRefreshing true.
        if (array.size() < 12) {
            fragment.isRefreshing = false;
        } else {
            fragment.mIndex++;
            fragment.isRefreshing = true;
        }
    }
}
