/*
 * Handles the result of the offline payment submission for OfflinePayActivity. Both outcomes first
 * close the waiting dialog. Success posts a SUCCESS PayResultEvent on the default EventBus before
 * showing the success dialog, and an error shows the failure dialog.
 */
package com.lantatia.emulian.activity.account;

import com.lantatia.emulian.event.PayResultEvent;
import com.lantatia.emulian.net.ApiCallback;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

/**
 * 支付凭证提交后的回调
 */
class PayCommitCallback extends ApiCallback {
    final OfflinePayActivity activity;

    PayCommitCallback(OfflinePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) throws JSONException {
        activity.stopWaiting();
        EventBus.getDefault().post(new PayResultEvent(PayResultEvent.PayStatus.SUCCESS));
        activity.showUploadSuccessDialog();
    }

    @Override
    public void onError(int retCode, String message) {
        activity.stopWaiting();
        activity.showUploadFailDialog();
    }
}
