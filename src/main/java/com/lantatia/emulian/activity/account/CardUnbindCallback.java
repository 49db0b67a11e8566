/*
 * Handles the unbind response on the card list screen. Only a body equal to "true", ignoring case,
 * counts as success: selection and select mode are cleared, the bind button text resets, the
 * adapter redraws and the card list reloads. Any other body does nothing, and a failure toasts and
 * shows the network error view.
 */
package com.lantatia.emulian.activity.account;

import android.text.TextUtils;

import com.baas.tbk884.R;
import com.lantatia.emulian.core.HttpRequests;

import org.json.JSONException;

class CardUnbindCallback implements HttpRequests.Callback {
    final CardListActivity activity;

    CardUnbindCallback(CardListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String msg) {
        activity.toast(msg);
        activity.loadingView.netErr();
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        // TextUtils.isEmpty guards a null body before equalsIgnoreCase is called on it.
        if (!TextUtils.isEmpty(response) && response.equalsIgnoreCase("true")) {
            // 解除成功
            activity.loadingView.hide();
            activity.toast(activity.getString(R.string.order_dialog_success));
            activity.bankCardAdapter.setSelectedPosition(-1);
            activity.bankCardAdapter.setSelectMode(false);
            activity.bindCardBtn.setText(R.string.bind_card_title);
            activity.bankCardAdapter.notifyDataSetChanged(); // 刷新UI
            activity.loadBankCards(); // 重新获卡列表
        }
    }
}
