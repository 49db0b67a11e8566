/*
 * Callback that receives a result code together with a list of PurchaseOrderBusinessType items.
 */
package com.lantatia.emulian.action;

import com.lantatia.emulian.bean.PurchaseOrderBusinessType;

import java.util.List;

public interface BusinessTypeCallback {
    void onBusinessTypes(int code, List<PurchaseOrderBusinessType> list);
}
