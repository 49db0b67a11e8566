/*
 * Handles the repayment-apply data request. On failure it puts the activity's loading view into
 * its network-error state. On a non-empty response it parses the JSON, replaces
 * activity.selectedItems with four formatted amounts, then builds the grid and hides the loading
 * view.
 */
package com.lantatia.emulian.activity.xmcredit;

import android.text.TextUtils;

import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.MoneyUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class RepaymentApplyLoadCallback implements HttpRequests.Callback {
    RepaymentApplyLoadCallback(RepaymentApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String err) {
        // Only the loading view changes here; selectedItems and the grid keep whatever they held
        // before.
        activity.loadingView.netErr();
    }

    @Override
    public void onSuccess(String resp) throws JSONException {
        // A null or empty response does nothing, so the loading view stays shown and the previous
        // list is kept.
        if (!TextUtils.isEmpty(resp)) {
            //将接口返回的数据放入列表中
            activity.selectedItems = new ArrayList<>();
            // Malformed JSON throws here, after selectedItems has already been replaced, so the
            // activity is left with a new empty list.
            JSONObject obj = new JSONObject(resp);
            String total_repay = obj.optString("total_repay");
            String repay_amt = obj.optString("repay_amt");
            String re_inte = obj.optString("re_inte");

            // setupGrid reads this order: total_repay, repay_amt, re_inte, then a fixed "0.00".
            // Missing keys reach format as empty strings, which show as 0.00.
            activity.selectedItems.add(MoneyUtils.format(total_repay));
            activity.selectedItems.add(MoneyUtils.format(repay_amt));
            activity.selectedItems.add(MoneyUtils.format(re_inte));
            activity.selectedItems.add("0.00");

            // The grid is built from the filled list before the loading view is hidden.
            activity.setupGrid();
            activity.loadingView.hide();
        }
    }

    final RepaymentApplyActivity activity;
}
