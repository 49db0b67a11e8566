/*
 * Loads trading categories for BOAnalysisFragment and passes them to its category picker, leaving
 * out the 全部 entry. On failure it hides the loading view and shows the message.
 */
package com.lantatia.emulian.fragment;

import com.lantatia.emulian.bean.BOCategoryInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 交易分类加载回调
 */
class BOCategoryLoadCallback implements HttpRequests.Callback {
    final BOAnalysisFragment owner;

    BOCategoryLoadCallback(BOAnalysisFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFail(String msg) {
        owner.hideLoading();
        owner.showError(msg);
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        // The TypeToken subclass keeps the element type that erasure removes from
        // List<BOCategoryInfo>, so Gson knows what each element is.
        Type type = new BOCategoryListTypeToken(this).getType();
        List<BOCategoryInfo> list = GsonHolder.getGson().fromJson(response, type);
        List<BOCategoryInfo> newList = new ArrayList<>();
        for (BOCategoryInfo info : list) {
            // Entries named exactly 全部 are dropped. For example, [全部, A, B] reaches the picker as
            // [A, B].
            if ("全部".equals(info.name)) continue;
            newList.add(info);
        }
        owner.showCategoryPicker(newList);
        owner.hideLoading();
    }
}
