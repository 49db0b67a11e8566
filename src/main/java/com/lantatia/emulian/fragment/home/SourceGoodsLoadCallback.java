/*
 * Reads one page of goods for the new-source fragment, updates its page limit, and either replaces
 * the shown goods or calls refresh.
 */
package com.lantatia.emulian.fragment.home;

import com.lantatia.emulian.bean.GoodsInfo;
import com.lantatia.emulian.bean.SourceGoodsInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import java.util.List;

import org.json.JSONException;

class SourceGoodsLoadCallback implements HttpRequests.Callback {
    final HomeNewSourceFragment fragment;

    SourceGoodsLoadCallback(HomeNewSourceFragment f) {
        fragment = f;
    }

    @Override
    public void onFail(String error) {
    }

    @Override
    public void onSuccess(String json)
            throws JSONException {
        SourceGoodsInfo info = (SourceGoodsInfo) GsonHolder.getGson().fromJson(json, (new SourceGoodsTypeToken(this)).getType());
        // maxPage is set from pageCount before the list is checked, so even an empty page changes
        // it.
        fragment.maxPage = info.pageCount;
        List<GoodsInfo> list = info.list;
        // A non-empty page replaces the goods rather than appending. Example: if page 3 comes back
        // empty, refresh() is called; if page 1 is empty, only maxPage changes.
        if (list.size() > 0) {
            fragment.goods.clear();
            fragment.goods.addAll(list);
            fragment.goodsAdapter.notifyDataSetChanged();
        } else
        if (fragment.page > 1)
            fragment.refresh();
    }
}
