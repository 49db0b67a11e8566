/*
 * Gives Gson the generic List<CreOrderInfo> type through getType(), for parsing a page of loan
 * orders.
 */
package com.lantatia.emulian.activity.xmcredit;

import com.lantatia.emulian.bean.xmcredit.CreOrderInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class OrderListType extends TypeToken<List<CreOrderInfo>> {
    final CreditListActivity activity;

    OrderListType(CreditListActivity activity) {
        this.activity = activity;
    }
}
