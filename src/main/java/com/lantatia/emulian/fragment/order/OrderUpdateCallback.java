/*
 * Shows the outcome of an order update and, on success, asks the parent tab fragment to reload all
 * tabs.
 */
package com.lantatia.emulian.fragment.order;

import com.baas.tbk884.R;
import com.lantatia.emulian.core.HttpRequests;

import org.json.JSONException;

class OrderUpdateCallback implements HttpRequests.Callback {

    final OrderListFragment fragment;

    OrderUpdateCallback(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String arg) throws JSONException {
        // Success requires the body "true" in any letter case; every other body gives the failure
        // toast.
        if (arg.equalsIgnoreCase("true")) {
            ((TabOrderListFragment) fragment.getParentFragment()).refreshAll();
            fragment.showToast(fragment.context.getString(R.string.order_dialog_success));
        } else {
            fragment.showToast(fragment.context.getString(R.string.order_dialog_failure));
        }
    }

    @Override
    public void onFail(String aborted) {
        // Failure text passes straight to the toast.
        fragment.showToast(aborted);
    }

}
