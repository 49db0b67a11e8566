/*
 * Handles the final card payment request. Success posts a SUCCESS PayResultEvent, parses the
 * PayResult and opens the success page for orderId before closing this screen; errors are sorted
 * by code range.
 */
package com.lantatia.emulian.activity.account;

import com.lantatia.emulian.bean.PayResult;
import com.lantatia.emulian.event.PayResultEvent;
import com.lantatia.emulian.net.ApiCallback;
import com.lantatia.emulian.utils.GsonHolder;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

class CardPayRequestCallback extends ApiCallback {
    final CardPayActivity activity;

    CardPayRequestCallback(CardPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code, String msg) {
        activity.stopWaiting();
        // Bounds are exclusive: code 20500 counts as abnormal and 21500 as failed, while exactly
        // 20000, 21000 or 22000 falls through to the toast branch. Abnormal results close this
        // screen. Failed ones clear the SMS code and open the result page with request code 101,
        // keeping this screen open for a retry.
        if (code > 20000 && code < 21000) {
            // 异常情况
            EventBus.getDefault().post(new PayResultEvent(PayResultEvent.PayStatus.ABNORMAL));
            PayResultActivity.startAbnormal(activity, msg);
            activity.finish();
        } else if (code > 21000 && code < 22000) {
            activity.smsCodeEt.setText("");
            EventBus.getDefault().post(new PayResultEvent(PayResultEvent.PayStatus.FAILED));
            PayResultActivity.startFailedForResult(activity, 101, msg);
        } else {
            activity.toast(msg);
        }
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        activity.stopWaiting();
        // 发送事件
        EventBus.getDefault().post(new PayResultEvent(PayResultEvent.PayStatus.SUCCESS));
        // 支付成功
        PayResult result = GsonHolder.getGson().fromJson(response, PayResult.class);
        PayResultActivity.startSuccess(activity, activity.orderId, result);
        activity.finish();
    }
}
