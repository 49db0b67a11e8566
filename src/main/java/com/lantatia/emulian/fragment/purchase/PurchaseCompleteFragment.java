/*
 * Shows, page by page, the supplies already dealt for one purchase. newInstance stores the
 * category and purchase ids in the arguments. initData reads them back before the base setup runs.
 * createParams then sends them to the same endpoint as the recommend tab, with type set to
 * complete.
 */
package com.lantatia.emulian.fragment.purchase;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.lantatia.emulian.adapter.PurchaseListAdapter;
import com.lantatia.emulian.bean.GoodsInfo;
import com.lantatia.emulian.core.ApiEndpoints;
import com.lantatia.emulian.net.RequestParams;

import java.lang.reflect.Type;

/**
 * 采购匹配的“已完成”：这条采购已经成交的供货，分页加载。
 */
public class PurchaseCompleteFragment extends BaseRecyclerViewPurchaseFragment<GoodsInfo> {

    private static final String ARG_CAT_ID = "catId";
    private static final String ARG_PURCHASE_ID = "w_purchase_id";

    private int catId, purchaseId;

    public static PurchaseCompleteFragment newInstance(int catId, int purchaseId) {
        PurchaseCompleteFragment fragment = new PurchaseCompleteFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_CAT_ID, catId);
        bundle.putInt(ARG_PURCHASE_ID, purchaseId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        // The ids are read before super.initData, so anything it starts, such as a call to
        // createParams, sees them set rather than left at 0.
        catId = getArguments().getInt(ARG_CAT_ID);
        purchaseId = getArguments().getInt(ARG_PURCHASE_ID);
        super.initData();
    }

    /**
     * Reloads from the first page.
     */
    public void reFresh() {
        loadData(true);
    }

    @Override
    protected String getUrl() {
        return ApiEndpoints.wSupplyWGoods;
    }

    /**
     * The same supplies as the "全部供应" tab, only those already dealt.
     */
    @Override
    protected RequestParams createParams() {
        RequestParams params = new RequestParams();
        // These keys match PurchaseRecommendFragment; only the extra "type" entry tells the two
        // tabs apart on the shared endpoint.
        params.put("catId", catId);
        params.put("wpurchaseId", purchaseId);
        params.put("type", "complete");
        return params;
    }

    @Override
    protected Type getResultType() {
        return new GoodsInfoCompleteListToken(this).getType();
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // The last argument is fixed at 0 here, while the recommend tab passes the purchase's
        // agency flag from its arguments.
        return new PurchaseListAdapter(context, dataList, 0);
    }
}
