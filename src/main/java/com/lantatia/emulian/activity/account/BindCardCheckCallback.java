/*
 * Completes card binding after the SMS check. Any body other than "false" (case ignored) counts as
 * success: the card is parsed and broadcast as BindCardSucEvent, the pay password screen opens if
 * none is set, and this screen closes.
 */
package com.lantatia.emulian.activity.account;

import com.lantatia.emulian.bean.BankCard;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.event.BindCardSucEvent;
import com.lantatia.emulian.utils.GsonHolder;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

class BindCardCheckCallback implements HttpRequests.Callback {
    final BindCardCheckActivity activity;

    BindCardCheckCallback(BindCardCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String message) {
        activity.toast(message);
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        // A literal "false" body only toasts a failure and keeps the screen open so the user can
        // try again.
        if (!response.equalsIgnoreCase("false")) {
            this.activity.toast("绑卡成功");
            BankCard bankCard = GsonHolder.getGson().fromJson(response, BankCard.class);
            if (bankCard != null) {
                // 绑定银行卡成功
                EventBus.getDefault().post(new BindCardSucEvent(bankCard));
            }
            // 检查是否需设置支付密码
            JSONObject json = new JSONObject(response);
            // isSetPaywd defaults to 1 when absent, so only an explicit 0 opens
            // PayPasswordActivity; for example {"isSetPaywd":0} starts it before finish() closes
            // this screen.
            if (json.optInt("isSetPaywd", 1) == 0) {
                this.activity.toast("请设置支付密码");
                PayPasswordActivity.start(activity);
            }
            // 关闭界面
            activity.finish();
        } else {
            activity.toast("绑卡失败，请稍后重试");
        }
    }
}
