package com.lantatia.emulian.fragment.neworder;

import com.lantatia.emulian.core.HttpRequests;

import org.json.JSONException;

/**
 * Any success counts as deleted; every tab and the counts are reloaded through the parent
 * TabNewOrderListFragment.
 */
class DeleteOrderCallback implements HttpRequests.Callback {
    final NewOrderListFragment fragment;

    DeleteOrderCallback(NewOrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        fragment.hideLoading();
        ((TabNewOrderListFragment) fragment.getParentFragment()).refreshAll();
        fragment.showToast("删除成功");
    }

    @Override
    public void onFail(String msg) {
        fragment.hideLoading();
        fragment.showToast(msg);
    }
}
