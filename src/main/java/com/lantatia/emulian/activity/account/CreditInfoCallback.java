/*
 * Routes the cashier's credit payment from the account info reply. Status 2 checks the available
 * amount and pays by credit if it covers totalPay. Status -1 with isChecking 0 opens the apply
 * screen with the info, and every other combination opens the result screen. A failed request
 * opens the apply screen with no info.
 */
package com.lantatia.emulian.activity.account;

import com.lantatia.emulian.activity.xmcredit.CreditApplyActivity;
import com.lantatia.emulian.activity.xmcredit.CreditResultActivity;
import com.lantatia.emulian.bean.xmcredit.CreAccountInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;
import com.lantatia.emulian.utils.MoneyUtils;

import org.json.JSONException;

class CreditInfoCallback implements HttpRequests.Callback {
    final CashierActivity activity;

    CreditInfoCallback(CashierActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String msg) {
        activity.stopWaiting();
        CreditApplyActivity.start(activity.mContext,null);
    }

    @Override
    public void onSuccess(String result) throws JSONException {
        CreAccountInfo info = GsonHolder.getGson().fromJson(result, CreAccountInfo.class);
        if (info.infoCheckStatus == 2) {
            // avaiAmt is yuan text and totalPay is fen, so the amount is turned into fen first.
            if (MoneyUtils.toCents(info.avaiAmt) >= activity.totalPay)
                activity.payWith("credit");
            else {
                activity.stopWaiting();
                activity.toast("可用授信额度不足！", 1);
            }
        } else if(info.infoCheckStatus!=-1 || info.isChecking != 0) {
            activity.stopWaiting();
            CreditResultActivity.start(activity.mContext, info);
        } else {
            activity.stopWaiting();
            CreditApplyActivity.start(activity.mContext,info);
        }
    }
}
