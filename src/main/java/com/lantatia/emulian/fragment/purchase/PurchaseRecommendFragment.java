/*
 * Builds the all-supplies tab for one purchase from three requests that all use createParams.
 * reFresh resets loadMode and both loaded flags. It then asks wRecommendWGoods through
 * RecommendListCallback and wNearbyWGoods through RecommendExtraCallback, both handed this
 * fragment. The paged list from the base class reports back through onLoadSucceeded, which marks
 * pageLoaded and sends message 0 to recommendHandler. When the tab comes back on screen,
 * loadOnShow repeats only the nearby request, with loadMode 1. The handler's pending messages are
 * dropped in onDestroy.
 */
package com.lantatia.emulian.fragment.purchase;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baas.tbk884.R;
import com.lantatia.emulian.adapter.PurchaseListAdapter;
import com.lantatia.emulian.bean.GoodsInfo;
import com.lantatia.emulian.core.ApiEndpoints;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.net.RequestParams;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 采购匹配的“全部供应”：先是推荐的货源，再是供应商给这条采购供的货（分页），最后是附近的货源。
 * 推荐列表先加载，成功后才加载第一页；附近的货源同时加载。三部分由 RecommendHandler 合到列表里。
 */
public class PurchaseRecommendFragment extends BaseRecyclerViewPurchaseFragment<GoodsInfo> {

    private static final String ARG_CAT_ID = "catId";
    private static final String ARG_PURCHASE_ID = "w_purchase_id";
    private static final String ARG_AGENCY = "is_agency_id";

    /**
     * Package-private and never assigned in this class.
     */
    List<GoodsInfo> recommendList;
    List<GoodsInfo> extraList;
    /**
     * The agency flag of the purchase, handed to the adapter for the goods detail.
     */
    int adapterArg;
    /**
     * Set true only in onLoadSucceeded and false in reFresh; loadOnShow leaves it alone, so a
     * nearby-only reload keeps the earlier page state.
     */
    boolean pageLoaded;
    /**
     * Cleared in reFresh; nothing in this class sets it true.
     */
    boolean extraLoaded;
    /**
     * 0 when everything is reloaded, 1 when only the extra part is.
     */
    int loadMode;
    RecommendHandler recommendHandler;

    private int catId, purchaseId;
    private View emptyView;

    public static PurchaseRecommendFragment newInstance(int catId, int purchaseId, int isAgency) {
        PurchaseRecommendFragment fragment = new PurchaseRecommendFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_CAT_ID, catId);
        bundle.putInt(ARG_PURCHASE_ID, purchaseId);
        bundle.putInt(ARG_AGENCY, isAgency);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_purchase_recommend, container, false);
    }

    @Override
    protected void bindViews(View rootView) {
        super.bindViews(rootView);
        // empty_tv comes from fragment_purchase_recommend, the layout this class inflates itself
        // in onCreateView.
        emptyView = rootView.findViewById(R.id.empty_tv);
    }

    @Override
    protected void initData() {
        catId = getArguments().getInt(ARG_CAT_ID);
        purchaseId = getArguments().getInt(ARG_PURCHASE_ID);
        adapterArg = getArguments().getInt(ARG_AGENCY);
        // Created before super.initData, so it exists before any load started by the base setup
        // can reach onLoadSucceeded.
        recommendHandler = new RecommendHandler(this);
        super.initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (recommendHandler != null) {
            // A null token removes every pending message and callback, so none runs against a
            // destroyed fragment.
            recommendHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onFirstVisible() {
        // The first showing does a full reload of all three parts, not the nearby-only path of
        // loadOnShow.
        reFresh();
    }

    /**
     * Back on the screen only the extra part is asked again.
     */
    @Override
    protected void loadOnShow() {
        loadMode = 1;
        loadExtra();
    }

    /**
     * Reloads all three parts.
     */
    public void reFresh() {
        loadMode = 0;
        // Both flags are cleared before the new requests go out, so results of the previous round
        // do not count as done.
        pageLoaded = false;
        extraLoaded = false;
        // Sent with the same catId and wpurchaseId params as the paged list.
        HttpRequests.getPath(context, ApiEndpoints.wRecommendWGoods, createParams(), new RecommendListCallback(this));
        loadExtra();
    }

    /**
     * The page list has loaded; the handler merges it with the other parts.
     */
    @Override
    protected void onLoadSucceeded(String result) {
        pageLoaded = true;
        // Only the empty message 0 is sent; nothing from result is passed on here.
        recommendHandler.sendEmptyMessage(0);
    }

    /**
     * Nothing to show yet: the hint covers the list until rows arrive (see createAdapter).
     */
    final void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
        // Reports state 0 to the listener only when one is set.
        if (loadStateListener != null) loadStateListener.onLoadStateChanged(0);
    }

    @Override
    protected String getUrl() {
        return ApiEndpoints.wSupplyWGoods;
    }

    @Override
    protected RequestParams createParams() {
        RequestParams params = new RequestParams();
        params.put("catId", catId);
        params.put("wpurchaseId", purchaseId);
        return params;
    }

    @Override
    protected Type getResultType() {
        return new GoodsInfoRecommendListToken(this).getType();
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // adapterArg is the agency flag read from the arguments in initData.
        final RecyclerView.Adapter listAdapter = new PurchaseListAdapter(context, dataList, adapterArg);
        listAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Reacts only to onChanged, which notifyDataSetChanged triggers; once the adapter
                // has at least one row the hint is hidden, and only showEmptyView shows it again.
                if (listAdapter.getItemCount() > 0) emptyView.setVisibility(View.GONE);
            }
        });
        return listAdapter;
    }

    private void loadExtra() {
        // Uses the same params as the paged list; RecommendExtraCallback gets the reply.
        HttpRequests.getPath(context, ApiEndpoints.wNearbyWGoods, createParams(), new RecommendExtraCallback(this));
    }
}
