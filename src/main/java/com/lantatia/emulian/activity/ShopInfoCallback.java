package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.HomePageCardInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

/**
 * Last step of loading the card editor: the saved card fills the form. An empty reply keeps the
 * blank card made in initData.
 */
class ShopInfoCallback implements HttpRequests.Callback {
    final MyBusinessCardEditActivity activity;

    ShopInfoCallback(MyBusinessCardEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String msg) {
        activity.loadingView.netErr();
        activity.toast(msg);
    }

    @Override
    public void onSuccess(String result) throws JSONException {
        HomePageCardInfo card = GsonHolder.getGson().fromJson(result, HomePageCardInfo.class);
        if (card != null) {
            activity.cardInfo = card;
        }
        activity.fillFields();
        activity.loadingView.hide();
    }
}
