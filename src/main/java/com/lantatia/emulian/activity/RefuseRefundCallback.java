/*
 * After a successful refund refusal it restores the window alpha, opens the refusal success
 * screen, dismisses the reason popup and closes the after-sales screen. On failure it only toasts
 * the error.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.core.HttpRequests;

import org.json.JSONException;

/**
 * 拒绝退款的回调
 */
class RefuseRefundCallback implements HttpRequests.Callback {
    final AfterSalesOrderInfoActivity activity;

    RefuseRefundCallback(AfterSalesOrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        // 关闭时背景透明度还原
        activity.setWindowAlpha(1f);

        RefuseRefundSuccessActivity.start(activity.mContext);
        // The popup is dismissed before finish, while its host activity is still alive.
        activity.reasonPopup.dismiss();

        activity.finish();
    }

    @Override
    public void onFail(String error) {
        activity.toast(error);
    }

}
