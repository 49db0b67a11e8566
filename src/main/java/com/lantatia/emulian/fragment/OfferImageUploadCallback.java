/*
 * Receives the result of the offer image upload and continues the offer. The saved image path from
 * the response is passed, with the four amounts captured at construction, to updateOffer when the
 * fragment already has an order, or to submitOffer otherwise.
 */
package com.lantatia.emulian.fragment;

import org.json.JSONException;
import org.json.JSONObject;

import com.lantatia.emulian.core.HttpRequests;

class OfferImageUploadCallback implements HttpRequests.Callback {
    final OrderOfferFragment fragment;
    final int paymentSettle;
    final int priceOffer;
    final int priceSettle;
    final int expressPrice;

    OfferImageUploadCallback(OrderOfferFragment fragment, int paymentSettle,
                             int priceOffer, int priceSettle, int expressPrice) {
        this.fragment = fragment;
        this.paymentSettle = paymentSettle;
        this.priceOffer = priceOffer;
        this.priceSettle = priceSettle;
        this.expressPrice = expressPrice;
    }

    @Override
    public void onFail(String errorMessage) {
        fragment.dismissLoading();
        fragment.showToast(errorMessage);
    }

    @Override
    public void onSuccess(String json) throws JSONException {
        try {
            JSONObject object = new JSONObject(json);
            // optString yields an empty string when "saveto" is missing, so the offer goes on with
            // an empty image path.
            String imageUrl = object.optString("saveto");
            if (fragment.order != null) {
                fragment.updateOffer(imageUrl, paymentSettle, priceOffer, priceSettle, expressPrice);
            } else {
                fragment.submitOffer(imageUrl, paymentSettle, priceOffer, priceSettle, expressPrice);
            }
        } catch (Exception e) {
            fragment.dismissLoading();
            fragment.showToast("报价失败，请稍后重试");
        }
    }
}
