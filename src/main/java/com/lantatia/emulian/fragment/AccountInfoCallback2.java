/*
 * Handles the account-info response for MeBOFragment. The JSON is parsed into an AccountInfo and
 * stored on the fragment before onAccountLoaded is called, so that call can read the new data.
 * Failures are ignored.
 */
package com.lantatia.emulian.fragment;

import com.lantatia.emulian.bean.AccountInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

/**
 * 账户信息回调
 */
class AccountInfoCallback2 implements HttpRequests.Callback {
    final MeBOFragment owner;

    AccountInfoCallback2(MeBOFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        // 更新账户数据
        owner.accountInfo = GsonHolder.getGson().fromJson(response, AccountInfo.class);
        // 回调account加载完成的回调
        owner.onAccountLoaded();
    }

    @Override
    public void onFail(String msg) {
    }
}
