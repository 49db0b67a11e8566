/*
 * Callback that receives a list of PurchaseOrderParentInfo items and a total count.
 */
package com.lantatia.emulian.action;

import com.lantatia.emulian.bean.PurchaseOrderParentInfo;

import java.util.List;

public interface ParentInfoListCallback {
    void onParentInfoList(List<PurchaseOrderParentInfo> data, int total);
}
