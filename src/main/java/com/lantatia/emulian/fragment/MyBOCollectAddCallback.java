/*
 * Parses one BOMyCollectInfo from a successful response, inserts it at index 0 of the fragment's
 * data list and then refreshes the adapter, so the new entry shows at the top.
 */
package com.lantatia.emulian.fragment;

import com.lantatia.emulian.bean.BOMyCollectInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

/**
 * 请求成功后把收藏信息插到列表最前面
 */
class MyBOCollectAddCallback implements HttpRequests.Callback {
    final MyBOCollectFragment fragment;

    MyBOCollectAddCallback(MyBOCollectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result) throws JSONException {
        BOMyCollectInfo mcollect = GsonHolder.getGson().fromJson(result, new BOMyCollectInfoTypeToken(this).getType());

        fragment.dataList.add(0, mcollect);
        fragment.adapter.notifyDataSetChanged();
    }

    /**
     * A failure leaves both the list and the adapter unchanged.
     */
    @Override
    public void onFail(String error) {

    }
}
