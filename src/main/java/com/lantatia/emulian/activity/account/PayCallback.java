/*
 * Handles the server reply to CashierActivity.payWith and moves checkout on according to the pay
 * type the callback was created with. The type string is first mapped to a number, and each number
 * opens the next step. Balance opens the password dialog. Credit either submits the order for LJL
 * or opens the password dialog for XM. A zero amount opens the result page, and offline payment
 * opens OfflinePayActivity. Errors stop the waiting indicator and may redirect to card binding or
 * pay password setup.
 */
package com.lantatia.emulian.activity.account;

import android.widget.Toast;

import com.lantatia.emulian.bean.POrderInfo;
import com.lantatia.emulian.bean.PayResult;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.net.ApiCallback;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unchecked")
class PayCallback extends ApiCallback {

    final CashierActivity activity;
    final String payType;

    PayCallback(CashierActivity activity, String payType) {
        this.activity = activity;
        this.payType = payType;
    }

    @Override
    public void onSuccess(String body) throws JSONException {
        int payTypeNumber;
        // An unknown type maps to -1, which matches no case in the second switch, so no branch
        // runs.
        switch (payType) {
            case "credit":
                payTypeNumber = 1;
                break;
            case "balance":
                payTypeNumber = 0;
                break;
            case "offline":
                payTypeNumber = 4;
                break;
            case "zero":
                payTypeNumber = 2;
                break;
            default:
                payTypeNumber = -1;
        }
        switch(payTypeNumber) {
            case 0: // 余额支付
                activity.stopWaiting();
                JSONObject jsonObject = new JSONObject(body);
                // The payment order id comes from poid. Without it the method returns silently,
                // after the waiting indicator is already gone.
                int orderId = jsonObject.optInt("poid", -1);
                if(orderId == -1) return;

                activity.showPasswordDialog("balance", orderId);
                break;
            case 1: // 贷款支付
                POrderInfo orderInfo = GsonHolder.getGson().fromJson(body, POrderInfo.class);
                if(orderInfo == null) {
                    activity.stopWaiting();
                    return;
                }

                // LJL keeps the waiting indicator up while payOrder submits the order; XM stops it
                // and asks for the password against the order's poid.
                if (MainApplication.getCurrentUser().creditType.equals("LJL")) {
                    activity.payOrder(orderInfo);
                } else if(MainApplication.getCurrentUser().creditType.equals("XM")){
                    activity.stopWaiting();
                    activity.showPasswordDialog("credit", orderInfo.poid);
                }
                break;
            case 2:
                activity.stopWaiting();
                PayResult payResult = GsonHolder.getGson().fromJson(body, PayResult.class);
                if(payResult != null) {
                    // The result page gets the cashier's own order id, not one from the reply.
                    PayResultActivity.startSuccess(activity.mContext, activity.orderId, payResult);
                } else {
                    activity.toast("支付失败");
                }
                break;
            case 4:
                activity.stopWaiting();
                JSONObject jsonObj = new JSONObject(body);
                int offlineOrder = jsonObj.optInt("poid", -1);
                if(offlineOrder == -1) return;

                // Full payment also passes the goods data and the add time, reread from the intent
                // with a default of 0.
                if(activity.payMode == CashierActivity.PayMode.FULL) {
                    OfflinePayActivity.startWithGoods(activity, offlineOrder, activity.orderId,
                            activity.catId, activity.wgoodsId, activity.totalPay, activity.getIntent().getLongExtra(CashierActivity.addTimeKey, 0), activity.wgoodsOrderId);
                } else {
                    OfflinePayActivity.start(activity, offlineOrder, activity.orderId);
                }
                break;
        }
    }

    @Override
    public void onError(int errCode, String msg) {
        activity.stopWaiting();
        // 14008 sends the user to bind a card and 14009 to set a pay password, each with a long
        // toast; other codes only show the message.
        if (errCode == 14008) {
            activity.toast("请先绑定银行卡，再设置支付密码", Toast.LENGTH_LONG);
            BindCardActivity.start(activity);
        } else if (errCode == 14009) {
            activity.toast("请设置支付密码", Toast.LENGTH_LONG);
            PayPasswordActivity.start(activity.mContext);
        } else {
            activity.toast(msg);
        }
    }
}
