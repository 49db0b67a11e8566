/*
 * Captures the generic type List<ApplyRefundReasonInfo.DataBean> so Gson can build that list from
 * a JSON array; the owner field is only stored.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.ApplyRefundReasonInfo;

import java.util.List;

import com.google.gson.reflect.TypeToken;

final class ApplyRefundReasonListType2 extends TypeToken<List<ApplyRefundReasonInfo.DataBean>> {
    final AfterSalesReasonCallback owner;

    ApplyRefundReasonListType2(AfterSalesReasonCallback owner) {
        this.owner = owner;
    }


}
