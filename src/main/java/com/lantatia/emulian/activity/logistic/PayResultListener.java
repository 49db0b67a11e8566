/*
 * Reacts to the payment result for a logistic order. Success posts a LogisticPayEvent on the
 * default EventBus, opens the result screen for the order and closes the pay screen. Failure only
 * toasts, and cancel does nothing.
 */
package com.lantatia.emulian.activity.logistic;

import com.lantatia.emulian.event.LogisticPayEvent;
import com.lantatia.emulian.pay.PayCallback;

import org.greenrobot.eventbus.EventBus;

class PayResultListener implements PayCallback {

    private final LogisticPayActivity activity;

    PayResultListener(LogisticPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.toast("支付成功！");

        EventBus.getDefault().post(new LogisticPayEvent());

        // Uses the orderInfo that OrderInfoCallback stored before payment started.
        LogisticResultNewActivity.start(activity.mContext, activity.orderInfo.toId);
        activity.finish();
    }

    @Override
    public void onFail() {
        activity.toast("支付异常，请重试！", 1);
    }

    @Override
    public void onCancel() {}

}
