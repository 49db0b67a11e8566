/*
 * Handles one page of goods for MyChooseRecommendGoodsActivity, where a full page holds 12 items.
 * A refresh replaces the list; otherwise the batch is appended after a partial last page is
 * trimmed. It advances activity.page after a full page, toggles the list footer, and switches the
 * loading view and confirm button between data, empty and error states.
 */
package com.lantatia.emulian.activity;

import android.view.View;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.GoodsInfo;
import com.lantatia.emulian.core.HttpRequests.Callback;
import com.lantatia.emulian.utils.GsonHolder;
import com.lantatia.emulian.utils.ListUtils;
import com.lantatia.emulian.view.pulltorefresh.PullToRefreshListView;

import java.util.List;

import org.json.JSONException;

class ChooseRecommendGoodsCallback implements Callback {
    final MyChooseRecommendGoodsActivity activity;
    final boolean isRefresh;

    ChooseRecommendGoodsCallback(MyChooseRecommendGoodsActivity activity, boolean isRefresh) {
        this.activity = activity;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onFail(String msg) {
        activity.stopWaiting();
        activity.onRequestFailed(msg);
        activity.refreshView.onRefreshComplete();
        activity.refreshView.setLoadFinish(PullToRefreshListView.LoadStatus.ERR);
        if (activity.isLoadMoreEnabled())
            activity.toast(msg);
        // The network-error view appears only when nothing is loaded yet, so a failed load-more
        // keeps the existing items visible. The confirm button is hidden on every failure.
        if (activity.items.size() == 0 && activity.isLoadingEnabled())
            activity.loadingView.netErr();
        activity.confirmAddBtn.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(String t) throws JSONException {
        activity.refreshView.onRefreshComplete();
        activity.refreshView.setLoadFinish(PullToRefreshListView.LoadStatus.SU);
        List<GoodsInfo> items = GsonHolder.getGson().fromJson(t, activity.getResponseType());

        if (isRefresh) {
            activity.items.clear();
        } else if (activity.items.size() % 12 != 0) {
            // drop the incomplete last page before appending its reloaded content
            activity.items.subList((activity.page - 1) * 12,
                    activity.items.size()).clear();
        }
        activity.items.addAll(items);
        // Recommended selections are loaded only on a refresh that returned items. The count
        // returned by loadRecommended sets both the adapter's selected type and the count label.
        if (isRefresh && ListUtils.isNotEmpty(activity.items)) {
            activity.selectedCount = activity.goodsAdapter.loadRecommended(activity.items);
            activity.goodsAdapter.setSelectedType(activity.selectedCount);
            activity.selectedNumberTv.setText(String.format(
                    activity.getString(R.string.my_home_page_choose_recommend_goods_number),
                    String.valueOf(activity.selectedCount)));
        }
        if (activity.goodsAdapter != null)
            activity.goodsAdapter.notifyDataSetChanged();

        // Exactly 12 items advance page and keep the footer. Fewer, including zero, hide the
        // footer and leave page unchanged, so a size that is not a multiple of 12 marks a partial
        // last page. Example: with page 3 and 26 items, the next load clears indices 24 and 25
        // before appending.
        if (items.size() != 12) {
            activity.refreshView.hideFooter();
        } else {
            activity.page += 1;
            activity.refreshView.showFooter();
        }

        if (activity.isLoadingEnabled()) {
            if (activity.items.size() == 0) {
                activity.loadingView.noData(activity.getEmptyMode());
                activity.confirmAddBtn.setVisibility(View.GONE);
            } else {
                activity.loadingView.hide();
                activity.confirmAddBtn.setVisibility(View.VISIBLE);
            }
        }
        activity.stopWaiting();
    }
}
