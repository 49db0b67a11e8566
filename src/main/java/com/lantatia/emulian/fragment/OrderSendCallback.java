/*
 * Second step of shipping. On a "true" response it copies the saved image into the order, plus the
 * contact details for seller delivery, then locks the form. Any other response or failure hides
 * loading and shows a toast.
 */
package com.lantatia.emulian.fragment;

import com.lantatia.emulian.core.HttpRequests;

import org.json.JSONException;

class OrderSendCallback implements HttpRequests.Callback {

    final OrderDeliverySaveCallback owner;
    final String sendImg;
    final String expressName;
    final String expressMobile;

    OrderSendCallback(OrderDeliverySaveCallback owner, String sendImg, String expressName, String expressMobile) {
        this.owner = owner;
        this.sendImg = sendImg;
        this.expressName = expressName;
        this.expressMobile = expressMobile;
    }

    @Override
    public void onFail(String err) {
        owner.fragment.hideLoading();
        owner.fragment.showToast(err);
    }

    @Override
    public void onSuccess(String str) throws JSONException {
        owner.fragment.hideLoading();
        // The body must equal "true" exactly; e.g. "True" or "1" counts as failure.
        if (!str.equals("true")) {
            owner.fragment.showToast("操作失败，请稍后重试");
            return;
        }
        owner.fragment.order.send_img = sendImg;
        // The contact fields are copied only for express_seller 1, matching the values the first
        // step sent.
        if (owner.fragment.order.express_seller == 1) {
            owner.fragment.order.express_name = expressName;
            owner.fragment.order.express_mobile = expressMobile;
        }
        // Shipped: the form locks and shows the delivery photo.
        owner.fragment.setEditable(false);
    }
}
