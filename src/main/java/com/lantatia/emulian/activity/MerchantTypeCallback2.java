/*
 * Loads the merchant type list for the merchant list screen and puts an "all merchant types" entry
 * first. It then caches the list in AppPrefs, feeds it to the type picker and hides the loading
 * view. On failure it shows the error and the network-error state.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.BOMerchantTypeInfo;
import com.lantatia.emulian.core.AppPrefs;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

class MerchantTypeCallback2 implements HttpRequests.Callback {
    final BOMerchantListActivity activity;

    MerchantTypeCallback2(BOMerchantListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        // For a List type Gson builds an ArrayList, so the insert at index 0 below works on the
        // parsed result.
        activity.merchantTypes = GsonHolder.getGson().fromJson(response, new BOMerchantTypeTypeToken(this).getType());
        // 商家类型加"全部商家类型"
        activity.merchantTypes.add(0, new BOMerchantTypeInfo("全部商家类型", "", true));

        // 缓存到本地
        AppPrefs.setBoMerchantTypeList(activity.merchantTypes);
        // The picker gets the same list that was cached, with the leading entry included.
        activity.merchantTypeView.setData(activity.merchantTypes, true);
        activity.loadingView.hide();
    }

    @Override
    public void onFail(String error) {
        activity.toast(error);
        activity.loadingView.netErr();
    }

}
