/*
 * Callback for ShopApi.getUserShop, started by ActionRouter.openUserCenter. It first ends the
 * waiting indicator, then either shows a toast or opens a page built from
 * AppConstants.woodGoodsUrl and the returned value.
 */
package com.lantatia.emulian.action;

import android.content.Context;
import android.widget.Toast;

import com.lantatia.emulian.activity.BaseWebViewActivity;
import com.lantatia.emulian.core.AppConstants;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;
import com.lantatia.emulian.utils.StringUtils;

import org.json.JSONException;

/**
 * 获取主页地址后打开网页
 */
final class OpenInfoWebCallback implements HttpRequests.Callback {
    /**
     * Must be a BaseActivity, since both callback methods cast it in order to stop waiting.
     */
    final Context context;

    OpenInfoWebCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onFail(String message) {
        ((BaseActivity) context).stopWaiting();
        // The message passed to onFail is shown to the user unchanged.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(String json) throws JSONException {
        ((BaseActivity) context).stopWaiting();
        // The body is read as a JSON string literal, so Gson removes its quotes. For example, a
        // body of "abc" yields abc and opens woodGoodsUrl followed by abc.
        String s = GsonHolder.getGson().fromJson(json, String.class);
        // An empty result shows a retry toast instead of opening a page.
        if (StringUtils.isEmpty(s)) {
            Toast.makeText(context, "暂无信息请稍后重试！", Toast.LENGTH_SHORT).show();
        } else {
            BaseWebViewActivity.openUrl(context, AppConstants.woodGoodsUrl + s, true);
        }
    }
}
