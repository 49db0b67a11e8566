/*
 * Handles the server's answer to an order submitted from OrderConfirmActivity. Both outcomes first
 * end the waiting state, and a failure only shows the error text. On success the parsed order is
 * stored in the activity's orderConfirm field, and the coupon check and the cashier launch both
 * read from it before the confirm screen closes.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.activity.account.CashierActivity;
import com.lantatia.emulian.bean.WOrderConfirm;
import com.lantatia.emulian.bean.WPayTypeInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.event.AfterSalesEvent;
import com.lantatia.emulian.utils.GsonHolder;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

/**
 * Order created: the chosen coupon is tied to it, the order lists reload, and the cashier opens
 * for the deposit (pay type 0) or the full amount (pay type 1).
 */
class SubmitOrderCallback implements HttpRequests.Callback {
    final OrderConfirmActivity activity;
    final WPayTypeInfo payType;

    SubmitOrderCallback(OrderConfirmActivity activity, WPayTypeInfo payType) {
        this.activity = activity;
        this.payType = payType;
    }

    @Override
    public void onFail(String error) {
        activity.stopWaiting();
        activity.toast(error);
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        activity.stopWaiting();
        // The order is kept on the activity rather than in a local, so its other code can read oid
        // and the amounts; Gson yields null for an empty response, which the branch below handles.
        activity.orderConfirm = GsonHolder.getGson().fromJson(response, WOrderConfirm.class);
        if (activity.orderConfirm == null) {
            // The screen stays open so the user can retry.
            activity.toast("提交失败，请稍后重试");
            return;
        }
        EventBus.getDefault().post(new AfterSalesEvent("订单提交成功"));
        activity.checkCouponUsage(activity.orderConfirm.oid);
        // Any wPayType other than 0 or 1 opens no cashier, yet the screen still finishes below.
        if (payType.wPayType == 0) {
            CashierActivity.startDepositPay(activity.mContext, activity.catId, activity.sourceInfo.wgoodsId,
                    activity.orderConfirm.oid, activity.orderConfirm.depositAmount, activity.orderConfirm.addTime,
                    payType.allowPtype, activity.orderConfirm.wgoodsOrderSeqId);
        } else if (payType.wPayType == 1) {
            CashierActivity.startFullPay(activity.mContext, activity.catId, activity.sourceInfo.wgoodsId,
                    activity.orderConfirm.oid, activity.orderConfirm.amount, activity.orderConfirm.addTime,
                    payType.allowPtype, activity.orderConfirm.wgoodsOrderSeqId);
        }
        // Finishing after starting the cashier means back from the cashier does not return to this
        // confirm screen.
        activity.finish();
    }
}
