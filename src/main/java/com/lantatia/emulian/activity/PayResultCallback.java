/*
 * Completes a payment that the web page reported as successful. It posts a success PayResultEvent,
 * parses the reply into a PayResult, opens the pay result screen with the result's oid and the
 * result itself, and finishes the web activity. A failed request only shows a toast.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.activity.account.PayResultActivity;
import com.lantatia.emulian.bean.PayResult;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.event.PayResultEvent;
import com.lantatia.emulian.utils.GsonHolder;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

class PayResultCallback implements HttpRequests.Callback
{
    final BaseWebViewActivity activity;
    
    PayResultCallback(final BaseWebViewActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onFail(final String s) {
        this.activity.toast(s);
    }
    
    @Override
    public void onSuccess(final String json) throws JSONException {
        // The event is posted before parsing, so subscribers are told of success even if the parse
        // that follows throws.
        EventBus.getDefault().post(new PayResultEvent(PayResultEvent.PayStatus.SUCCESS));
        final PayResult payResult = GsonHolder.getGson().fromJson(json, PayResult.class);
        PayResultActivity.startSuccess(this.activity, payResult.oid, payResult);
        this.activity.finish();
    }
}
