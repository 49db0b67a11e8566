/*
 * Handles the server answer to an offer submission. On success the offered values are copied into
 * the fragment's order and the form is locked; on failure or any other answer a toast reports the
 * problem. The loading state is dismissed in every path.
 */
package com.lantatia.emulian.fragment;

import com.lantatia.emulian.core.HttpRequests;

import org.json.JSONException;

class OfferSubmitCallback implements HttpRequests.Callback {
    final OrderOfferFragment fragment;
    final String sellerPriceImg;
    final int paymentSettle;
    final int priceOffer;
    final int priceSettle;
    final int expressPrice;

    OfferSubmitCallback(OrderOfferFragment fragment, String sellerPriceImg, int paymentSettle,
                        int priceOffer, int priceSettle, int expressPrice) {
        this.fragment = fragment;
        this.sellerPriceImg = sellerPriceImg;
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
    public void onSuccess(String data) throws JSONException {
        fragment.dismissLoading();

        // Only the exact body "true" counts as success; any other text is treated as a failure.
        if (data.equals("true")) {
            fragment.showToast("报价成功,等待买家付款");

            // The saved values are written into the fragment's order object before
            // setEditable(false), which requires order to be non-null.
            fragment.order.seller_price_img = sellerPriceImg;
            fragment.order.payment_settle = paymentSettle;
            fragment.order.price_offer = priceOffer;
            fragment.order.price_settle = priceSettle;
            fragment.order.express_price = expressPrice;

            fragment.setEditable(false);
        } else {
            fragment.showToast("报价失败，请稍后重试");
        }
    }
}
