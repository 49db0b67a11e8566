/*
 * Handles the reply to publishing a supply listing from BaseSourceFragment. On failure it logs the
 * error, hides progress and shows a fixed error message via showError. Any success response shows
 * a toast, clears the saved draft, hides progress and finishes the activity. Before finishing, it
 * opens MySupplyActivity unless purchaseDetail asks to skip it.
 */
package com.lantatia.emulian.fragment.publish;

import com.lantatia.emulian.activity.MySupplyActivity;
import com.lantatia.emulian.core.AppPrefs;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.LogUtils;

import org.json.JSONException;

class SourcePublishCallback implements HttpRequests.Callback {
    /** 外部类实例引用 */
    final BaseSourceFragment fragment;

    SourcePublishCallback(BaseSourceFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onFail(String error) {
        LogUtils.log("onFail:", error);
        this.fragment.hideProgress();
        String errorResult = "货源信息没有发布成功！\n\n1.网络缓慢，请稍后在试；\n2.服务器问题，请重新提交；";
        this.fragment.showError(errorResult);
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        this.fragment.showToast("发布成功");
        //发布信息清空缓存
        AppPrefs.setPublishSourceCache(null);

        this.fragment.hideProgress();
        // 未要求跳过时打开我的货源页面
        if (this.fragment.purchaseDetail == null || !this.fragment.purchaseDetail.isSkipNewView) {
            MySupplyActivity.start(this.fragment.context);
        }
        this.fragment.activity.finish();
    }
}
