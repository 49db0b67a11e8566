package com.lantatia.emulian.activity;

import android.view.View;

import com.lantatia.emulian.bean.WNewOrderInfo;
import com.lantatia.emulian.utils.PhoneUtils;

/**
 * The bottom button of the order detail: the buyer calls the seller, the seller confirms the
 * order. The seller's phone is the fourth seller value, the one whose label the screen drops.
 */
class ConfirmOrderClickListener implements View.OnClickListener {
    final OrderDetailNewActivity activity;
    final WNewOrderInfo orderInfo;

    ConfirmOrderClickListener(OrderDetailNewActivity activity, WNewOrderInfo orderInfo) {
        this.activity = activity;
        this.orderInfo = orderInfo;
    }

    @Override
    public void onClick(View v) {
        if (activity.isBuyer) {
            if (orderInfo.sellerInfoValue != null && orderInfo.sellerInfoValue.size() > 3) {
                PhoneUtils.call(activity.mContext, orderInfo.sellerInfoValue.get(3));
            }
        } else {
            activity.confirmOrder();
        }
    }
}
