/*
 * Callback for one page of PurchaseOrderParentInfo items, with a total count, a buyer-evaluation
 * flag and a purchase order amount.
 */
package com.lantatia.emulian.action;

import com.lantatia.emulian.bean.PurchaseOrderParentInfo;

import java.util.List;

public interface ParentInfoPageCallback {
    void onParentInfoPage(List<PurchaseOrderParentInfo> list, int total, boolean shouldAddBuyerEvaluation, int purchaseOrderAmount);
}
