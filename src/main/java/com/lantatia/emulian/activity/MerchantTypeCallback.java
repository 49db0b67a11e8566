/*
 * Loads the merchant type list for BOMerchantInfoEditActivity. The parsed list goes into slot 0 of
 * the passed array, so it can be filled after this object is built and read by anyone holding the
 * same array. The list is handed to the bottom sheet, prefixed with a catch-all entry and saved to
 * AppPrefs, and then waiting stops.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.BOMerchantTypeInfo;
import com.lantatia.emulian.core.AppPrefs;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;
import com.lantatia.emulian.view.dialog.BottomSheetView;

import java.util.List;

import org.json.JSONException;

class MerchantTypeCallback implements HttpRequests.Callback {
    final BOMerchantInfoEditActivity activity;
    final List[] lists;
    final BottomSheetView view;

    MerchantTypeCallback(BOMerchantInfoEditActivity activity, List[] listArr, BottomSheetView bottomSheetView) {
        this.activity = activity;
        this.lists = listArr;
        this.view = bottomSheetView;
    }

    @Override
    public void onFail(String response) {
        this.activity.toast(response);
        this.activity.stopWaiting();
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        // Gson throws if the body is not a JSON array of merchant types.
        this.lists[0] = (List) GsonHolder.getGson().fromJson(response, new MerchantTypeListTypeToken(this).getType());
        this.view.setData(this.lists[0]);
        // The catch-all entry, with an empty second value, goes in at index 0 of the same list
        // object already passed to setData, so the saved list starts with it.
        this.lists[0].add(0, new BOMerchantTypeInfo("全部商家类型", "", true));
        AppPrefs.setBoMerchantTypeList(this.lists[0]);
        this.activity.stopWaiting();
    }
}
