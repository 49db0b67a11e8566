/*
 * Fetches account info for the withdraw screen and, on success, fills the withdraw tip with the
 * formatted cash rate; a failed request leaves the tip as it was.
 */
package com.lantatia.emulian.activity.account;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.AccountInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;
import com.lantatia.emulian.utils.MoneyUtils;

import org.json.JSONException;

class AccountInfoCallback2 implements HttpRequests.Callback {
    final WithdrawActivity activity;

    AccountInfoCallback2(WithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        // Gson maps the whole body onto AccountInfo, but only cashRate is used: MoneyUtils formats
        // it and it fills the withdraw_tip string resource.
        AccountInfo info = GsonHolder.getGson().fromJson(response, AccountInfo.class);
        activity.withdrawTipTv.setText(activity.getString(R.string.withdraw_tip, MoneyUtils.format(info.cashRate)));
    }

    @Override
    public void onFail(String message) {
        //do nothing
    }
}
