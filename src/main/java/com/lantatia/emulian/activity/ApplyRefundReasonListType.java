package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.ApplyRefundReasonInfo;

import java.util.List;

/**
 * The type argument fixes the element type as List<ApplyRefundReasonInfo.DataBean> for the caller
 * that reads the response.
 */
class ApplyRefundReasonListType extends d.c.a.c.a_2<List<ApplyRefundReasonInfo.DataBean>> {

    final BankCardSelectListener owner;

    ApplyRefundReasonListType(BankCardSelectListener owner) {
        this.owner = owner;
    }
}
