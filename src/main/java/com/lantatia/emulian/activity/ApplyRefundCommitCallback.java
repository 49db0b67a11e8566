/*
 * Handles the reply to a refund application sent from ApplyRefundActivity. A body of "true" opens
 * the success screen with the seller's mobile, posts an AfterSalesEvent so a registered
 * AfterSalesOrderInfoActivity reloads, and finishes the form. Any other body, or a failed request,
 * only shows a toast.
 */
package com.lantatia.emulian.activity;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.WOrder;
import com.lantatia.emulian.event.AfterSalesEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

class ApplyRefundCommitCallback implements com.lantatia.emulian.core.HttpRequests.Callback {
    final ApplyRefundActivity activity;
    final WOrder order;

    ApplyRefundCommitCallback(ApplyRefundActivity activity, WOrder order) {
        this.activity = activity;
        this.order = order;
    }

    @Override
    public void onFail(String message) {
        this.activity.toast(message);
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        // The comparison ignores case, so "TRUE" also counts as success.
        if (response.equalsIgnoreCase("true")) {
            ApplyRefundCommitSuccessActivity.startCommitSuccess(this.activity.mContext, this.order.sellerMobile);
            EventBus.getDefault().post(new AfterSalesEvent("申请成功"));
            this.activity.finish();
            return;
        }
        this.activity.toast(this.activity.mContext.getString(R.string.order_dialog_failure));
    }
}
