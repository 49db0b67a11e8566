/*
 * Receives the completed pay password for a withdrawal and submits it, encoded as UTF-8, with the
 * current user id, position and card id. The result goes to WithdrawRequestCallback, which reads
 * this listener's fields to reach the same fragment and activity.
 */
package com.lantatia.emulian.activity.account;

import com.lantatia.emulian.api.WalletApi;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.fragment.PayPasswordFragment;
import com.lantatia.emulian.utils.EncodeUtils;

class PayPasswordListener2 implements PayPasswordFragment.PasswordInputListener {
    final WithdrawActivity activity;
    final int position;
    /**
     * position and cardId are fixed when the sheet opens, so showPasswordError after a wrong
     * password reuses them.
     */
    final long cardId;
    final PayPasswordFragment fragment;

    PayPasswordListener2(WithdrawActivity activity, int position, long cardId, PayPasswordFragment fragment) {
        this.activity = activity;
        this.position = position;
        this.cardId = cardId;
        this.fragment = fragment;
    }

    @Override
    public void onPasswordComplete(String password) {
        // 提交提现请求
        WalletApi.withdraw(this.activity, MainApplication.getCurrentUser().userid, this.position, this.cardId, EncodeUtils.encode(password, "UTF-8"), new WithdrawRequestCallback(this));
    }
}
