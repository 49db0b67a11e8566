package com.lantatia.emulian.activity;

import android.view.View;

import com.lantatia.emulian.bean.BOInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

import java.util.List;

/**
 * First listings of the merchant: they fill the list the adapter holds, and the section is hidden
 * when there are none. This is the last step of the load, so it ends the loading view.
 */
class BOMerchantInfoCallback2 implements HttpRequests.Callback {
    final BOMerchantInfoActivity activity;

    BOMerchantInfoCallback2(BOMerchantInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String message) {
        activity.toast(message);
        activity.loadingView.netErr();
    }

    @Override
    public void onSuccess(String data) throws JSONException {
        List<BOInfo> list = GsonHolder.getGson().fromJson(data, new BOInfoListTypeToken(this).getType());
        activity.businessInfos.clear();
        if (list != null) {
            activity.businessInfos.addAll(list);
        }
        activity.businessAdapter.notifyDataSetChanged();
        activity.businessListLayout.setVisibility(activity.businessInfos.isEmpty() ? View.GONE : View.VISIBLE);
        activity.loadingView.hide();
    }
}
