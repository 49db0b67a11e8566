/*
 * Stores the parsed authorisation list on the purchase orders fragment, then opens the user centre
 * of the seller of the order at the captured position. A failure only shows the message.
 */
package com.lantatia.emulian.fragment;

import com.lantatia.emulian.action.ActionRouter;
import com.lantatia.emulian.bean.PurchaseOrderParentInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import java.util.List;

import org.json.JSONException;

class PurchaseOrdersCallback implements HttpRequests.Callback {
    final PurchaseOrdersFragment fragment;
    final List list;
    final int position;

    PurchaseOrdersCallback(PurchaseOrdersFragment fragment,
                           List list,
                           int position) {
        this.fragment = fragment;
        this.list = list;
        this.position = position;
    }

    @Override
    public void onSuccess(String content) throws JSONException {
        fragment.authList = GsonHolder.getGson().fromJson(content,
                new BaseAuthListToken(this).getType());
        // list and position are fixed when the callback is built. The element at that position
        // must be a PurchaseOrderParentInfo, or the cast throws.
        ActionRouter.openUserCenter(fragment.activity,
                ((PurchaseOrderParentInfo) list.get(position)).id_seller);
    }

    @Override
    public void onFail(String message) {
        fragment.showMessage(message);
    }
}
