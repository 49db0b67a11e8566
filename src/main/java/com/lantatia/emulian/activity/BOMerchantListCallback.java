/*
 * Handles each page of the merchant search for BOMerchantListActivity. Results are appended to the
 * activity's merchants list. The page size of 12 decides whether pageIndex advances and whether
 * the initialized flag stays true, and BOMerchantListScrollListener checks that flag before
 * loading another page. hasSearched is cleared on success so scrolling can start the next request,
 * and the empty message depends on whether the search box holds text.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.BOMerchantInfo;
import com.lantatia.emulian.model.EmptyViewType;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;
import com.lantatia.emulian.utils.ListUtils;
import com.lantatia.emulian.utils.StringUtils;
import com.lantatia.emulian.view.pulltorefresh.PullToRefreshRecyclerNewView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

class BOMerchantListCallback implements HttpRequests.Callback {
    private final BOMerchantListActivity activity;

    BOMerchantListCallback(BOMerchantListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String err) {
        // The refresh spinner always stops on failure. The error view replaces the list only when
        // nothing has been loaded yet, so earlier pages stay visible.
        activity.refreshView.onRefreshComplete();
        // 如果列表为空，显示网络错误图标
        if (ListUtils.isEmpty(activity.merchants)) {
            activity.refreshView.setLoadingSate(PullToRefreshRecyclerNewView.LoadingState.ERROR);
            activity.loadingView.netErr();
        } else {
            activity.loadingView.hide();
        }
    }

    @Override
    public void onSuccess(String jsonstr) throws JSONException {
        // Clearing hasSearched lets the scroll listener request the next page again.
        activity.hasSearched = false;
        activity.refreshView.onRefreshComplete();
        activity.refreshView.setLoadingSate(PullToRefreshRecyclerNewView.LoadingState.HIDE);
        List<BOMerchantInfo> merchantInfos = GsonHolder.getGson().fromJson(jsonstr, new BOMerchantListTypeToken(this).getType());
        // A null parse, as Gson returns for a JSON null body, is treated as an empty page so the
        // size checks below still run.
        if (merchantInfos == null) merchantInfos = new ArrayList<>();
        activity.merchants.addAll(merchantInfos);
        // fewer than a page of 12 means there is nothing more to load
        if (merchantInfos.size() < 12) {
            // For example, 7 results swap the loading footer for the no-more footer and set
            // initialized to false, so reaching the list end no longer requests a page.
            activity.refreshView.setLoadingSate(PullToRefreshRecyclerNewView.LoadingState.NO_MORE);
            activity.wrapperAdapter.removeFootView();
            activity.wrapperAdapter.setmNoMoreFootView(activity.mContext);
            activity.initialized = false;
        } else {
            activity.wrapperAdapter.removeFootView();
            // A full page of 12 advances pageIndex so the next request asks for the following
            // page. Setting initialized to true lets scrolling trigger that request.
            activity.pageIndex++;
            activity.refreshView.setLoadingSate(PullToRefreshRecyclerNewView.LoadingState.MORE);
            activity.initialized = true;
        }

        if (activity.wrapperAdapter != null) {
            activity.wrapperAdapter.notifyDataSetChanged();
        }

        // Emptiness is judged on the whole accumulated list, not on this page alone. A blank
        // search box and a search with no hits get different empty messages.
        if (ListUtils.isEmpty(activity.merchants)) {
            activity.refreshView.setLoadingSate(PullToRefreshRecyclerNewView.LoadingState.EMPTY);
            activity.loadingView.noData(StringUtils.isEmpty(activity.searchEdit.getText().toString())
                    ? EmptyViewType.BO_MERCHANT_LIST : EmptyViewType.BO_SEARCH_MERCHANT_LIST);
        } else {
            activity.refreshView.setLoadingSate(PullToRefreshRecyclerNewView.LoadingState.HIDE);
            activity.loadingView.hide();
        }
    }
}
