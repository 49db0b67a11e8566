/*
 * Loads the goods of an order for OrderDetailNewActivity and binds them together with the order
 * info passed in at construction.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.NewOrderGoodsInfo;
import com.lantatia.emulian.bean.WNewOrderInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;
import com.lantatia.emulian.utils.ListUtils;

import java.util.List;

import org.json.JSONException;

class OrderDetailNewCallback implements HttpRequests.Callback {
    private final OrderDetailNewActivity activity;
    /**
     * Order info captured when the request was made, bound alongside the goods on success.
     */
    private final WNewOrderInfo info;

    OrderDetailNewCallback(OrderDetailNewActivity activity, WNewOrderInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onFail(String err) {
        activity.toast(err);
        activity.loadingView.netErr();
    }

    @Override
    public void onSuccess(String jsonStr) throws JSONException {
        List<NewOrderGoodsInfo> goodsList = GsonHolder.getGson().fromJson(jsonStr, new NewOrderGoodsListTypeToken(this).getType());
        // A null or empty goods list is shown as a network error rather than as an empty order,
        // and the order info is then not bound.
        if (ListUtils.isNotEmpty(goodsList)) {
            activity.bindAmountsAndGoods(info, goodsList);
            activity.loadingView.hide();
        } else {
            activity.loadingView.netErr();
        }
    }
}
