/*
 * Reacts to a finished order delete by redrawing and reloading the list.
 */
package com.lantatia.emulian.fragment.order;

import com.lantatia.emulian.core.HttpRequests;

import org.json.JSONException;

class OrderDeleteCallback implements HttpRequests.Callback {

    final OrderListFragment fragment;

    OrderDeleteCallback(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String args) throws JSONException {
        // Any successful response counts as a delete, whatever its body; loadData(true) then
        // reloads the list.
        fragment.orderAdapter.notifyDataSetChanged();
        fragment.loadData(true);
        fragment.showToast("删除成功");
    }

    /**
     * A failed delete shows nothing to the user.
     */
    @Override
    public void onFail(String aborted) {

    }

}
