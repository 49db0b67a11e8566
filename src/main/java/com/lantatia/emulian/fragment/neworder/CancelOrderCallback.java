package com.lantatia.emulian.fragment.neworder;

import com.baas.tbk884.R;
import com.lantatia.emulian.core.HttpRequests;

import org.json.JSONException;

/**
 * Result of cancelling an order. Only a body of "true" counts as done; then every tab and the
 * counts are reloaded through the parent TabNewOrderListFragment.
 */
class CancelOrderCallback implements HttpRequests.Callback {
    final NewOrderListFragment fragment;

    CancelOrderCallback(NewOrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        fragment.hideLoading();
        if ("true".equalsIgnoreCase(response)) {
            ((TabNewOrderListFragment) fragment.getParentFragment()).refreshAll();
            fragment.showToast(fragment.context.getString(R.string.order_dialog_success));
        } else {
            fragment.showToast(fragment.context.getString(R.string.order_dialog_failure));
        }
    }

    @Override
    public void onFail(String msg) {
        fragment.hideLoading();
        fragment.showToast(msg);
    }
}
