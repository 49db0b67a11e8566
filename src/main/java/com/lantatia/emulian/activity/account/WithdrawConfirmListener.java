/*
 * Runs when the withdraw password sheet's success animation ends. The sheet is dismissed for every
 * end state. On Success it posts WithdrawSucEvent, opens the result page with the info and whether
 * result equals "true" ignoring case, and closes the withdraw screen.
 */
package com.lantatia.emulian.activity.account;

import com.lantatia.emulian.bean.WithdrawInfo;
import com.lantatia.emulian.event.WithdrawSucEvent;
import com.lantatia.emulian.view.ConfirmView;

import org.greenrobot.eventbus.EventBus;

class WithdrawConfirmListener implements ConfirmView.OnAnimationListener {
    final WithdrawRequestCallback owner;
    final WithdrawInfo info;
    final String result;

    WithdrawConfirmListener(WithdrawRequestCallback owner, WithdrawInfo info, String result) {
        this.owner = owner;
        this.info = info;
        this.result = result;
    }

    @Override
    public void onAnimEnd(ConfirmView.State endState) {
        // owner.owner is the PayPasswordListener2 that sent the request, which holds this fragment
        // and activity.
        this.owner.owner.fragment.dismiss();
        if (endState == ConfirmView.State.Success) {
            // 更新提现成功
            EventBus.getDefault().post(new WithdrawSucEvent());
            // 跳转到提现结果页
            WithdrawResultActivity.start(this.owner.owner.activity, this.info, result.equalsIgnoreCase("true"));
            this.owner.owner.activity.finish();
        }
    }
}
