/*
 * Turns a loan order detail response into the string lists that CreditDetailActivity displays.
 * onSuccess parses the JSON into orderInfo, then builds loanActions, refundActions, an optional
 * overdueActions and orderActions on the activity, and finally calls fillOrderViews. The loading
 * view is hidden after any success response and shows its network-error state on failure.
 */
package com.lantatia.emulian.activity.xmcredit;

import android.text.TextUtils;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.xmcredit.CreOrderInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.model.CreditStatusUtils;
import com.lantatia.emulian.utils.DateUtils;
import com.lantatia.emulian.utils.GsonHolder;
import com.lantatia.emulian.utils.MoneyUtils;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;

class CreditDetailCallback implements HttpRequests.Callback {
    final CreditDetailActivity activity;

    CreditDetailCallback(CreditDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String msg) {
        activity.loadingView.netErr();
    }

    @Override
    public void onSuccess(String json) throws JSONException {
        // An empty body skips all parsing and filling but still falls through to hiding the
        // loading view, so the activity's lists stay as they were.
        if (!TextUtils.isEmpty(json)) {
            activity.orderInfo = GsonHolder.getGson().fromJson(json, CreOrderInfo.class);
            // Each list is newly created and filled by appending in a fixed order, so inserting or
            // reordering an entry shifts the position of every later value.
            activity.loanActions = new ArrayList<>();
            activity.loanActions.add(activity.orderInfo.loanCode);
            activity.loanActions.add(CreditStatusUtils.getStatusName(activity.orderInfo.status));
            activity.loanActions.add(MoneyUtils.format(activity.orderInfo.applyAmount));
            // The loan term is a fixed literal and is not taken from orderInfo.
            activity.loanActions.add("30天");
            activity.loanActions.add(MoneyUtils.format(activity.orderInfo.interest));
            activity.loanActions.add(activity.orderInfo.applyDate);
            activity.loanActions.add(activity.orderInfo.repayDate);
            activity.loanActions.add(activity.orderInfo.acceptDate);
            activity.loanActions.add(activity.orderInfo.interestDate);
            // With no repayment record, the refund list is padded with one empty string per entry
            // of the credit_refund string array. A six-entry array yields six blanks, so the
            // list's length equals the array's.
            if (activity.orderInfo.loanOrderRepayment == null) {
                activity.refundActions = new ArrayList<>();
                for (int i = 0; i < Arrays.asList(activity.getResources().getStringArray(R.array.credit_refund)).size(); i++) {
                    activity.refundActions.add("");
                }
            } else {
                activity.refundActions = new ArrayList<>();
                activity.refundActions.add(CreditStatusUtils.getStatusName(activity.orderInfo.loanOrderRepayment.status));
                activity.refundActions.add(MoneyUtils.format(activity.orderInfo.loanOrderRepayment.dueCapital));
                activity.refundActions.add(MoneyUtils.format(activity.orderInfo.loanOrderRepayment.realCapital));
                activity.refundActions.add(MoneyUtils.format(activity.orderInfo.loanOrderRepayment.dueFine));
                activity.refundActions.add(MoneyUtils.format(activity.orderInfo.loanOrderRepayment.realFine));
                activity.refundActions.add(activity.orderInfo.repayDate);
                activity.refundActions.add("随借随还");
                // Overdue values are built only when duePenaltyCapital is positive. At zero or
                // below, overdueActions is not assigned here and keeps its previous value.
                if (activity.orderInfo.loanOrderRepayment.duePenaltyCapital > 0) {
                    activity.overdueActions = new ArrayList<>();
                    activity.overdueActions.add(MoneyUtils.format(activity.orderInfo.loanOrderRepayment.duePenaltyCapital));
                    activity.overdueActions.add(MoneyUtils.format(activity.orderInfo.loanOrderRepayment.realPenaltyCapital));
                    activity.overdueActions.add(MoneyUtils.format(activity.orderInfo.loanOrderRepayment.duePenaltyFine));
                    activity.overdueActions.add(MoneyUtils.format(activity.orderInfo.loanOrderRepayment.realPenaltyFine));
                }
            }
            activity.orderActions = new ArrayList<>();
            activity.orderActions.add(activity.orderInfo.wOrder.wgoodsOrderSeqId);
            // The second order slot is always an empty string.
            activity.orderActions.add("");
            activity.orderActions.add(activity.orderInfo.wOrder.stockupNumber + "");
            activity.orderActions.add(MoneyUtils.format(activity.orderInfo.wOrder.amount));
            // editTime is formatted with the full date and a time to the second.
            activity.orderActions.add(DateUtils.format(activity.orderInfo.editTime, "yyyy-MM-dd HH:mm:ss"));
            activity.fillOrderViews();
        }
        activity.loadingView.hide();
    }
}
