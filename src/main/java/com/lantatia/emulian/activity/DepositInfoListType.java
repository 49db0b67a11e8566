package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.DepositInfo;

import java.util.List;

import d.c.a.c.a_2;

/**
 * The List<DepositInfo> type argument here shapes how PurchaseOrderConfirmCallback reads its
 * reply.
 */
final class DepositInfoListType extends a_2<List<DepositInfo>> {
    final PurchaseOrderConfirmCallback owner;

    DepositInfoListType(PurchaseOrderConfirmCallback owner) {
        this.owner = owner;
    }
}
