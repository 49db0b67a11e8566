/*
 * Handles the after-sales order info reply. When the JSON thumb field parses to a non-empty list
 * of image strings, the activity's order pay type is set to offline. The detail fragment is then
 * shown in either case.
 */
package com.lantatia.emulian.activity;

import android.text.TextUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

/**
 * 售后订单信息请求回调，thumb中有图片时支付方式设为线下
 */
class AfterSalesOrderInfoCallback2 implements HttpRequests.Callback {
    final AfterSalesOrderInfoActivity activity;

    AfterSalesOrderInfoCallback2(AfterSalesOrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String msg) {
        activity.loadingView.netErr();
    }

    @Override
    public void onSuccess(String res) throws JSONException {
        // A null or empty body skips parsing and leaves payType unchanged, but the detail view and
        // hidden loading still follow.
        if (!TextUtils.isEmpty(res)) {
            JSONObject json = new JSONObject(res);
            // A missing thumb key gives an empty string, which Gson parses to null, so the null
            // check below covers that case.
            List<String> imgs = GsonHolder.getGson().fromJson(json.optString("thumb"), new AfterSalesStringListToken(this).getType());
            if (imgs != null && imgs.size() > 0) {
                activity.orderInfo.payType = "offline";
            }
        }
        activity.showDetailFragment();
        activity.loadingView.hide();
    }
}
