/*
 * Dismisses the withdraw pay password sheet once its confirm animation ends, whatever the end
 * state. The listener holds both the withdraw screen and the fragment whose animation it watches.
 */
package com.lantatia.emulian.activity.account;

import com.lantatia.emulian.fragment.PayPasswordFragment;
import com.lantatia.emulian.view.ConfirmView;

class PayPasswordDismissListener implements ConfirmView.OnAnimationListener {
    final WithdrawActivity activity;
    final PayPasswordFragment fragment;

    PayPasswordDismissListener(WithdrawActivity activity, PayPasswordFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void onAnimEnd(ConfirmView.State endState) {
        this.fragment.dismiss();
        if (endState == ConfirmView.State.Success) {
        }
    }
}
