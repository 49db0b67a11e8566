package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.PurchaseInfo;

import java.util.List;

import d.c.a.c.a_2;

/**
 * The List<PurchaseInfo> type argument here is for PurchaseListActivity's list.
 */
final class PurchaseInfoListType extends a_2<List<PurchaseInfo>> {
    final PurchaseListActivity owner;

    PurchaseInfoListType(PurchaseListActivity owner) {
        this.owner = owner;
    }
}
