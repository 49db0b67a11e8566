/*
 * Receives the logistics home query result and splits it between the home tabs by transport
 * property. Failure or an empty list puts the loading view into its no-data state. Otherwise
 * foreign entries go to tab 0, all others to tab 1, and the loading view is hidden.
 */
package com.lantatia.emulian.activity.logistic;

import com.lantatia.emulian.bean.logistic.LogisticQueryInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

class QueryResultCallback implements HttpRequests.Callback {

    final LogisticHomeActivity activity;

    QueryResultCallback(LogisticHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String err) {
        activity.loadingView.noData();
    }

    @Override
    public void onSuccess(String result) throws JSONException {
        // The type token supplies the full generic list type, so Gson builds LogisticQueryInfo
        // elements rather than untyped maps.
        List<LogisticQueryInfo> list = GsonHolder.getGson().fromJson(result, new QueryListToken(this).getType());
        if (list == null || list.isEmpty()) {
            activity.loadingView.noData();
        } else {
            List<LogisticQueryInfo> wholeList = new ArrayList<>();
            List<LogisticQueryInfo> immediateList = new ArrayList<>();
            for (LogisticQueryInfo info : list) {
                // FOREIGN in any case goes to the first list; every other value, including a
                // different spelling, goes to the second.
                if (info.tMethodProperty.equalsIgnoreCase("FOREIGN")) {
                    wholeList.add(info);
                } else {
                    immediateList.add(info);
                }
            }
            // Both fragments must already exist in the activity's array; each tab receives its
            // list even when that list is empty.
            activity.mFragments[0].setData(wholeList);
            activity.mFragments[1].setData(immediateList);
            activity.loadingView.hide();
        }
    }
}
