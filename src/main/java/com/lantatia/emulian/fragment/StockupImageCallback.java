/*
 * Last step of the stock-up image upload started by OrderPayCallback. The loading state ends
 * either way. A "true" reply marks the order's stockup complete, stores the image URL and
 * refreshes with true, and any other reply shows a generic failure toast.
 */
package com.lantatia.emulian.fragment;

import org.json.JSONException;

import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.model.StockupStatus;

class StockupImageCallback implements HttpRequests.Callback {
    final OrderPayCallback outer;
    final String imageUrl;

    StockupImageCallback(OrderPayCallback outer, String imageUrl) {
        this.outer = outer;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onFail(String msg) {
        outer.fragment.dismissLoading();
        outer.fragment.showToast(msg);
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        outer.fragment.dismissLoading();
        if (response.equals("true")) {
            outer.fragment.order.stockup_status = StockupStatus.COMPLETE.getCode();
            outer.fragment.order.stockup_img = imageUrl;
            outer.fragment.refresh(true);
        } else {
            outer.fragment.showToast("操作失败，请稍后重试");
        }
    }
}
