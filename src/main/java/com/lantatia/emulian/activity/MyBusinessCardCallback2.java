/*
 * Handles the business card request: on success the body is parsed into a HomePageCardInfo, both
 * the card view and the picture card are filled, and the loading and waiting states are cleared.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.HomePageCardInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.DialogHelper;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

class MyBusinessCardCallback2 implements HttpRequests.Callback {
    final MyBusinessCardActivity activity;

    MyBusinessCardCallback2(MyBusinessCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String str) throws JSONException {
        activity.cardInfo = GsonHolder.getGson().fromJson(str, HomePageCardInfo.class);
        activity.fillCardView();
        activity.fillPictureCard();
        activity.loadingView.hide();
        activity.stopWaiting();
    }

    @Override
    public void onFail(String str) {
        activity.stopWaiting();
        // Only this exact error text, brackets included, leads to hiding the loading view and
        // keeping a yes/no dialog in saveDialog. Any other message shows a toast and the
        // network-error state.
        if ("[您尚未配置商户信息，请前往配置]".equals(str)) {
            activity.loadingView.hide();
            activity.saveDialog = DialogHelper.showConfirmDialog(activity.mContext, "提示", "您尚未配置商户信息，请前往配置", "是", "否", new MyBusinessCardConfirmListener(this));
        } else {
            activity.toast(str);
            activity.loadingView.netErr();
        }
    }
}
