/*
 * Handles the reply to an HTTP request made for an OrderOfferFragment. The loading indicator is
 * hidden in both outcomes, and only a "true" reply closes the host activity.
 */
package com.lantatia.emulian.fragment;

import com.lantatia.emulian.core.HttpRequests;

import org.json.JSONException;

class OrderOfferCallback implements HttpRequests.Callback {
    final OrderOfferFragment fragment;

    OrderOfferCallback(OrderOfferFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFail(String error) {
        fragment.dismissLoading();
        fragment.showToast(error);
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        fragment.dismissLoading();
        // Only the exact body "true" counts as success; any other text, including "True" or padded
        // text, shows the retry toast.
        if (response.equals("true")) {
            fragment.showToast("报价成功");
            fragment.getActivity().finish();
        } else {
            fragment.showToast("报价失败，请稍后重试");
        }
    }
}
