/*
 * Second step of a goods load. It reads the first ad from the response into the fragment's header
 * fields, then passes the goods JSON kept from the first request to handleGoodsResponse. A failed
 * ad request still shows the goods, using whatever header values were stored before.
 */
package com.lantatia.emulian.fragment.market;

import com.lantatia.emulian.core.HttpRequests;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class HeaderInfoCallback implements HttpRequests.Callback {
    final MarketSourceFragment fragment;
    final String goodsJson;
    final boolean refresh;

    HeaderInfoCallback(MarketSourceFragment fragment, String goodsJson, boolean refresh) {
        this.fragment = fragment;
        this.goodsJson = goodsJson;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(String result) throws JSONException {
        JSONArray array = new JSONArray(result);
        // An empty array keeps the header values from the previous load.
        if (array.length() != 0) {
            JSONObject object = (JSONObject) array.get(0);
            fragment.headerImageUrl = object.getString("image_src");
            fragment.headerTypeId = object.getString("typeid");
            fragment.headerValue = object.getString("value");
            fragment.headerTitleBar = object.getInt("isTitleBar");
        }
        fragment.handleGoodsResponse(goodsJson, refresh);
    }

    @Override
    public void onFail(String err) {
        fragment.handleGoodsResponse(goodsJson, refresh);
    }
}
