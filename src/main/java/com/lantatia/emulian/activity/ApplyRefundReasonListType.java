/*
 * Gson type token for a list of ApplyRefundReasonInfo.DataBean, holding in owner the
 * ApplyRefundListCallback that creates it.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.ApplyRefundReasonInfo;

import java.util.List;

class ApplyRefundReasonListType extends com.google.gson.reflect.TypeToken<List<ApplyRefundReasonInfo.DataBean>> {

    final ApplyRefundListCallback owner;

    ApplyRefundReasonListType(ApplyRefundListCallback owner) {
        this.owner = owner;
    }
}
