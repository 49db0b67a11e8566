/*
 * Receives the area list for the merchant list screen. Success parses it into a List, caches it
 * through AppPrefs.setMapAreaList, hands it to the location view and hides the loading view.
 * Failure toasts and puts the loading view into its network-error state.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.core.AppPrefs;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import java.util.List;

import org.json.JSONException;

final class BOMerchantListCallback2 implements HttpRequests.Callback {

    final BOMerchantListActivity activity;

    BOMerchantListCallback2(BOMerchantListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String error) {
        activity.toast(error);
        activity.loadingView.netErr();
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        List list = GsonHolder.getGson().fromJson(response, new MerchantLocationListToken(this).getType());
        AppPrefs.setMapAreaList(list);
        activity.locationView.setData(list);
        activity.loadingView.hide();
    }

}
