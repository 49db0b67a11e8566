/*
 * Finishes a merchant info save for MyHomePageEditActivity. The waiting state stops on every
 * outcome. A true reply toasts success and closes the screen, and a false reply keeps the screen
 * open with a retry message.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.event.HomePageUpdEvent;
import com.lantatia.emulian.utils.GsonHolder;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

class MerchantInfoSaveCallback2 implements HttpRequests.Callback {
  final MyHomePageEditActivity activity;

  MerchantInfoSaveCallback2(MyHomePageEditActivity activity) {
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
    boolean bool = GsonHolder.getGson().fromJson(result, Boolean.class);
    if (bool) {
      // HomePageUpdEvent is posted only when the screen was opened with fromH5 set, and before
      // finish runs.
      if (activity.fromH5) {
        EventBus.getDefault().post(new HomePageUpdEvent("from_h5"));
      }
      activity.toast("商户信息更新完成!");
      activity.finish();
    } else {
      activity.toast("网络异常，信息更新失败，请稍后重试！");
    }
  }
}
