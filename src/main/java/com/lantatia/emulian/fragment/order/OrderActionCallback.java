/*
 * Reports the result of a request made by LoadPackFragment. Failure only shows a toast. Success
 * shows a toast, posts OrderActionSucEvent to EventBus subscribers, leaves this fragment and
 * reloads the hosting order screen.
 */
package com.lantatia.emulian.fragment.order;

import com.baas.tbk884.R;
import com.lantatia.emulian.activity.OrderInfoActivity;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.event.OrderActionSucEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

class OrderActionCallback implements HttpRequests.Callback {
    final LoadPackFragment fragment;

    OrderActionCallback(LoadPackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFail(String msg) {
        fragment.showToast(fragment.context.getString(R.string.order_dialog_failure));
    }

    @Override
    public void onSuccess(String msg) throws JSONException {
            fragment.showToast(fragment.context.getString(R.string.order_dialog_success));
            EventBus.getDefault().post(new OrderActionSucEvent());
            fragment.getActivity().getSupportFragmentManager().popBackStack();//装车成功，返回上一个calss
        ((OrderInfoActivity)fragment.getActivity()).reloadAfterPay();
    }
}
