/*
 * First step of shipping an order: reads the saveto value from the response, then asks TradeApi to
 * ship. For seller delivery it also passes the seller's contact. OrderSendCallback ends the flow,
 * so loading stays shown across both requests.
 */
package com.lantatia.emulian.fragment;

import com.lantatia.emulian.api.TradeApi;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.core.MainApplication;

import org.json.JSONException;
import org.json.JSONObject;

class OrderDeliverySaveCallback implements HttpRequests.Callback {

    final OrderDeliveryFragment fragment;

    OrderDeliverySaveCallback(OrderDeliveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFail(String err) {
        fragment.hideLoading();
        fragment.showToast(err);
    }

    @Override
    public void onSuccess(String str) throws JSONException {
        try {
            JSONObject obj = new JSONObject(str);
            // optString returns an empty string when saveto is absent; the value becomes the
            // order's send image on success.
            final String saveTo = obj.optString("saveto");
            String contact = null;
            String mobile = null;
            // Contact and mobile are sent only when express_seller is 1; otherwise both stay null.
            if (fragment.order.express_seller == 1) {
                contact = fragment.contactInput.getText().toString().trim();
                mobile = fragment.phoneInput.getText().toString().trim();
            }
            TradeApi.shipOrder(fragment.context, MainApplication.getCurrentUser().username, fragment.order.itemid, saveTo, contact, mobile, new OrderSendCallback(this, saveTo, contact, mobile));
        } catch (Exception e) {
            fragment.hideLoading();
            fragment.showToast("操作失败，请稍后重试");
        }
    }
}
