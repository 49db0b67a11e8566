/*
 * Turns the server's reply to a recharge into one of two endings: the recharge screen closes with
 * a toast, or the payment failure screen opens for a result.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.activity.account.PayResultActivity;
import com.lantatia.emulian.core.HttpRequests;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值单的回复。只有服务器给出已付款（status 为 1）才算充值成功；未付款或请求被拒时转到支付失败页，
 * 在那里选"其他方式"回来时（REQUEST_CODE_RECHARGE 的 RESULT_OK）充值页关闭。
 */
class RechargeCallback implements HttpRequests.Callback {
    final RechargeActivity activity;

    RechargeCallback(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        // The wait ends before either branch, so no path leaves it showing.
        activity.stopWaiting();
        JSONObject charge = new JSONObject(response);
        // optInt gives 0 when status is missing, which counts as not paid.
        if (charge.optInt("status") == 1) {
            activity.toast("充值成功");
            activity.finish();
        } else {
            // A missing statusName falls back to the fixed unfinished text.
            PayResultActivity.startFailedForResult(activity, RechargeActivity.REQUEST_CODE_RECHARGE,
                    charge.optString("statusName", "充值未完成"));
        }
    }

    @Override
    public void onFail(String msg) {
        activity.stopWaiting();
        // A failed request passes the server's message on as the failure reason.
        PayResultActivity.startFailedForResult(activity, RechargeActivity.REQUEST_CODE_RECHARGE, msg);
    }
}
