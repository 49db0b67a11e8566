/*
 * Handles the server reply to deleting one goods entry on MyHomePageEditActivity, and stops the
 * waiting indicator in both outcomes.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.GoodsInfo;

import org.json.JSONException;

class GoodsInfoDeleteCallback implements com.lantatia.emulian.core.HttpRequests.Callback {
    final MyHomePageEditActivity activity;
    final GoodsInfo goods;

    GoodsInfoDeleteCallback(MyHomePageEditActivity editActivity, GoodsInfo goods) {
        activity = editActivity;
        this.goods = goods;
    }

    @Override
    public void onFail(String failMsg) {
        activity.stopWaiting();
        activity.toast(failMsg);
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        activity.stopWaiting();
        // The reply body is read as a bare JSON boolean. Only true removes the stored GoodsInfo
        // from the activity's list and refreshes the adapter; false shows a retry message.
        boolean result = com.lantatia.emulian.utils.GsonHolder.getGson().fromJson(response,Boolean.class);
        if (result) {
            activity.goodsInfos.remove(goods);
            activity.goodsAdapter.notifyDataSetChanged();
            activity.toast("删除完成！");
        } else activity.toast("删除失败，请稍后重试！");
    }
}
