/*
 * Renders the purchase order list for PurchaseOrdersFragment. A successful response is parsed into
 * PurchaseOrderInfo. If it has sellers, the data is flattened into orderList, a new adapter is
 * built, wired with listeners and attached, and totals are shown. No sellers shows the no-order
 * panel with its no-source variant, and a failed request shows the same panel with its no-network
 * variant.
 */
package com.lantatia.emulian.fragment;

import android.view.View;

import com.lantatia.emulian.adapter.PurchaseOrderAdapter;
import com.lantatia.emulian.bean.PurchaseOrderInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.OrderUtils;

import org.json.JSONException;

/**
 * 订单列表数据回调
 */
class PurchaseOrderLoadCallback implements HttpRequests.Callback {
    final PurchaseOrdersFragment owner;

    PurchaseOrderLoadCallback(PurchaseOrdersFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String s) throws JSONException {
        // 显示列表
        owner.recyclerView.setVisibility(View.VISIBLE);
        owner.loadingView.setVisibility(View.GONE);
        PurchaseOrderInfo info = new com.google.gson.Gson().fromJson(s, PurchaseOrderInfo.class);
        if (info.sellerList != null && info.sellerList.size() > 0) {
            // Each successful load replaces the old list and adapter with new ones instead of
            // updating the old adapter.
            owner.orderList = OrderUtils.toParentList(info);
            owner.orderAdapter = new PurchaseOrderAdapter(owner.context, owner.orderList);
            owner.orderAdapter.setListener(new OrderActionDoneListener(this));
            owner.orderAdapter.setListener(new PurchaseOrderActionListener(this));
            owner.orderAdapter.setListener(new OrderItemClickListener(this));
            // The select callback is registered after the adapter is attached. Each listener
            // receives this load callback so it can reach the fragment.
            owner.recyclerView.setAdapter(owner.orderAdapter);
            // 注册回调
            owner.orderAdapter.setListener(new PurchaseOrderSelectCallback(this));
            // 刷新数据
            owner.orderAdapter.notifyDataSetChanged();
            // 总合计计算
            owner.showTotals(owner.orderList);
            owner.loadingView.setVisibility(View.GONE);
            owner.goodsInfoLayout.setVisibility(View.VISIBLE);
            owner.noOrderLayout.setVisibility(View.GONE);
        } else {
            owner.goodsInfoLayout.setVisibility(View.GONE);
            // noSourceLayout and noNetLayout are always set opposite each other, so only one
            // reason shows inside noOrderLayout.
            owner.noOrderLayout.setVisibility(View.VISIBLE);
            owner.noSourceLayout.setVisibility(View.VISIBLE);
            owner.noNetLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFail(String msg) {
        owner.loadingView.setVisibility(View.GONE);
        owner.goodsInfoLayout.setVisibility(View.GONE);
        owner.recyclerView.setVisibility(View.GONE);
        owner.noOrderLayout.setVisibility(View.VISIBLE);
        owner.noNetLayout.setVisibility(View.VISIBLE);
        owner.noSourceLayout.setVisibility(View.GONE);
    }
}
