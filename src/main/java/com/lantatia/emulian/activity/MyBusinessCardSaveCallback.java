/*
 * Handles the result of saving a business card: the waiting indicator stops either way, and the
 * response is parsed as a JSON boolean. True posts a HomePageCardUpdEvent on the default EventBus,
 * shows a toast and finishes the activity; false only shows a failure toast.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.event.HomePageCardUpdEvent;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

class MyBusinessCardSaveCallback implements HttpRequests.Callback {

    final MyBusinessCardEditActivity activity;

    MyBusinessCardSaveCallback(MyBusinessCardEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String msg) {
        activity.stopWaiting();
        activity.toast(msg);
    }

    @Override
    public void onSuccess(String result) throws JSONException {
        activity.stopWaiting();
        boolean isSuccessFull = GsonHolder.getGson().fromJson(result, Boolean.class).booleanValue();
        if (isSuccessFull) {
            // The event is posted before finish, so subscribers hear of the update as this screen
            // closes.
            org.greenrobot.eventbus.EventBus.getDefault().post(new HomePageCardUpdEvent());
            activity.toast("商户名片信息更新完成!");
            activity.finish();
        } else {
            activity.toast("网络异常，信息更新失败，请稍后重试！");
        }
    }

}
