/*
 * Confirm and cancel handler for the ApplyRefundActivity dialog. On confirm it reads the
 * activity's submitType and runs the matching action; cancel only dismisses the dialog.
 */
package com.lantatia.emulian.activity;

import android.app.Dialog;

import com.lantatia.emulian.utils.DialogHelper.OnConfirmListener;

class ApplyRefundDialogListener implements OnConfirmListener {
    final ApplyRefundActivity activity;

    ApplyRefundDialogListener(ApplyRefundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onSure(Dialog dialog) {
        // equals is called on the literal, so a null submitType falls through to the final branch.
        // Only that fallback dismisses the dialog here; the matched branches do not.
        if ("buyer_change_order".equals(activity.submitType)) {
            activity.submitApply();
        } else if ("buyer_apply_refund_commit".equals(activity.submitType)) {
            activity.commitRefund(activity.order);
        } else if ("buyer_cancel_apply_refund_commit".equals(activity.submitType)) {
            activity.requestOrderInfo();
        } else if ("seller_cancel_order".equals(activity.submitType)) {
            activity.submitSellerCancel();
        } else {
            dialog.dismiss();
        }
    }
}
