/*
 * Handles the payment reply for one pay attempt, carrying the delivery choice made at password
 * entry. Only the body "true" counts as success: the dialog shows success, the local order is
 * updated for the pay type and the fragment refreshes. Any other body, or a failed request, shows
 * the dialog's failure state.
 */
package com.lantatia.emulian.fragment;

import com.lantatia.emulian.api.TradeApi;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.model.PaymentStatus;

import org.json.JSONException;

class PaymentCallback implements HttpRequests.Callback {
    final OrderPayFragment fragment;
    final PayPasswordFragment dialog;
    final String payType;
    final int expressType;
    final String expressName;
    final String expressMobile;

    PaymentCallback(OrderPayFragment fragment, PayPasswordFragment dialog, String payType, int expressType, String expressName, String expressMobile) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.payType = payType;
        this.expressType = expressType;
        this.expressName = expressName;
        this.expressMobile = expressMobile;
    }

    @Override
    public void onFail(String msg) {
        fragment.showToast(msg);
        dialog.showFail();
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        if (response.equals("true")) {
            dialog.showSuccess();
            // allType and settleType both store the delivery type, and they keep the buyer name
            // and mobile only when expressType is 1 (buyer delivery).
            if (payType.equals(TradeApi.allType)) {
                fragment.order.payment_status = PaymentStatus.PAID_ALL.getCode();
                fragment.order.express_buyer = expressType;
                if (expressType == 1) {
                    fragment.order.express_buyer_name = expressName;
                    fragment.order.express_buyer_mobile = expressMobile;
                }
            } else if (payType.equals(TradeApi.settleType)) {
                fragment.order.payment_status = PaymentStatus.PAID_EARNEST.getCode();
                fragment.order.express_buyer = expressType;
                // The time is stored in seconds: 1234567 ms becomes 1234, because integer division
                // drops the remainder.
                fragment.order.stockup_add_time = System.currentTimeMillis() / 1000;
                if (expressType == 1) {
                    fragment.order.express_buyer_name = expressName;
                    fragment.order.express_buyer_mobile = expressMobile;
                }
            } else if (payType.equals(TradeApi.lastType)) {
                fragment.order.payment_status = PaymentStatus.PAID_LAST.getCode();
            }
            // This runs after every successful reply, including one whose pay type matches none of
            // the three branches, in which case the order is left unchanged.
            fragment.refresh(false);
        } else {
            dialog.showFail();
        }
    }
}
