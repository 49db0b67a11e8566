/*
 * Loads the order for LogisticResultNewActivity. The parsed JSON becomes the activity's order. A
 * null result shows the no-data state; anything else hides the loader and binds the order. A
 * failed request shows the network error state.
 */
package com.lantatia.emulian.activity.logistic;

import com.lantatia.emulian.bean.logistic.LogisticOrderInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

class ResultNewOrderCallback implements HttpRequests.Callback {

    private final LogisticResultNewActivity activity;

    ResultNewOrderCallback(LogisticResultNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String data) throws JSONException {
        activity.order = GsonHolder.getGson().fromJson(data, LogisticOrderInfo.class);
        // Gson returns null for an empty body or a literal JSON null, so this branch covers a
        // response that carries no order.
        if (activity.order == null) {
            activity.loadingView.noData();
        } else {
            activity.loadingView.hide();
            activity.bindData();
        }
    }

    @Override
    public void onFail(String message) {
        activity.loadingView.netErr();
    }
}
