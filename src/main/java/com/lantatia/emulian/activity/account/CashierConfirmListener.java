/*
 * Runs when the cashier's pay password confirm animation ends. The password sheet is dismissed for
 * every end state; only Success navigates by payType and then posts a SUCCESS PayResultEvent.
 */
package com.lantatia.emulian.activity.account;

import com.lantatia.emulian.activity.OrderInfoActivity;
import com.lantatia.emulian.activity.xmcredit.CreditDetailActivity;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.event.PayResultEvent;
import com.lantatia.emulian.fragment.PayPasswordFragment;
import com.lantatia.emulian.view.ConfirmView;

import org.greenrobot.eventbus.EventBus;

class CashierConfirmListener implements ConfirmView.OnAnimationListener {
    final CashierActivity activity;
    final PayPasswordFragment fragment;
    final String payType;

    CashierConfirmListener(CashierActivity activity, PayPasswordFragment fragment, String payType) {
        this.activity = activity;
        this.fragment = fragment;
        this.payType = payType;
    }

    @Override
    public void onAnimEnd(ConfirmView.State endState) {
        this.fragment.dismiss();
        if (endState == ConfirmView.State.Success) {
            //更新成功，跳转页面
            switch (this.payType) {
                case "balance":
                    OrderInfoActivity.startOrderInfoById(((BaseActivity) activity).mContext, activity.orderId);
                    break;
                case "credit":
                    CreditDetailActivity.start(((BaseActivity) activity).mContext, activity.loid);
                    break;
            }
            // 更新成功
            EventBus.getDefault().post(new PayResultEvent(PayResultEvent.PayStatus.SUCCESS));
        }
    }
}
