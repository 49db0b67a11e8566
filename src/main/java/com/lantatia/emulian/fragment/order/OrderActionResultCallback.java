/*
 * Handles the server reply to an order action and reports the outcome with a toast.
 */
package com.lantatia.emulian.fragment.order;

import com.baas.tbk884.R;
import com.lantatia.emulian.core.HttpRequests;

import org.json.JSONException;

/**
 * Result of an order action. Unlike OrderRefreshCallback, it also redraws orderAdapter after the
 * parent tab fragment refreshes.
 */
class OrderActionResultCallback implements HttpRequests.Callback {

    final OrderListFragment fragment;

    OrderActionResultCallback(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String arg) throws JSONException {
        // Only a body equal to "true" in any letter case counts as success; any other body shows
        // the failure string.
        if (arg.equalsIgnoreCase("true")) {
            ((TabOrderListFragment) fragment.getParentFragment()).refreshAll();
            // Runs after the parent's refreshAll, so this list redraws at once as well.
            fragment.orderAdapter.notifyDataSetChanged();
            fragment.showToast(fragment.context.getString(R.string.order_dialog_success));
        } else {
            fragment.showToast(fragment.context.getString(R.string.order_dialog_failure));
        }
    }

    @Override
    public void onFail(String aborted) {
        // The failure text from the request layer is shown as-is.
        fragment.showToast(aborted);
    }

}
