/*
 * Completes an order submission on the confirm screen. Success stops waiting and posts two events.
 * If a WOrderConfirm is then parsed, it requests notification info, opens the cashier for a
 * deposit or a full payment according to payType, and finishes the screen. A failure or a null
 * parse only toasts.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.activity.account.CashierActivity;
import com.lantatia.emulian.bean.WOrderConfirm;
import com.lantatia.emulian.bean.WPayTypeInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.event.AfterSalesEvent;
import com.lantatia.emulian.event.PurchaseOrderEvent;
import com.lantatia.emulian.utils.GsonHolder;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

final class PurchaseOrderSubmitCallback implements HttpRequests.Callback {
    final PurchaseOrdersNormalConfirmInfoActivity activity;
    final WPayTypeInfo payType;

    PurchaseOrderSubmitCallback(PurchaseOrdersNormalConfirmInfoActivity activity, WPayTypeInfo payType) {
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
        // Both events are posted before the body is parsed, so they go out even when the parse
        // below yields null.
        EventBus.getDefault().post(new AfterSalesEvent("订单提交成功"));
        EventBus.getDefault().post(new PurchaseOrderEvent("订单提交成功"));
        activity.orderConfirm = GsonHolder.getGson().fromJson(response, WOrderConfirm.class);
        if (activity.orderConfirm != null) {
            activity.getNotificationInfo(false);
            // 0：定金支付，1：全款支付
            if (payType.wPayType == 0) {
                // The deposit call passes depositAmount and the full-payment call passes amount;
                // every other argument is the same. A wPayType other than 0 or 1 opens no cashier,
                // yet the screen still finishes.
                CashierActivity.startDepositPay(activity.mContext, activity.catId, activity.wgoodsId, activity.orderConfirm.oid, activity.orderConfirm.depositAmount, activity.orderConfirm.addTime, payType.allowPtype,activity.orderConfirm.wgoodsOrderSeqId);
            } else if (payType.wPayType == 1) {
                CashierActivity.startFullPay(activity.mContext, activity.catId, activity.wgoodsId, activity.orderConfirm.oid, activity.orderConfirm.amount, activity.orderConfirm.addTime, payType.allowPtype,activity.orderConfirm.wgoodsOrderSeqId);
            }
            activity.finish();
        } else {
            activity.toast("提交失败，请稍后重试");
        }
    }

}
