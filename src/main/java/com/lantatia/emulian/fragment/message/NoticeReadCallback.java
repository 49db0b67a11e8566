/*
 * Finishes a notice tap after the confirm-read request. In both outcomes it closes the loading
 * dialog, posts a MessageReadEvent and opens the notice's linkurl in the web view.
 */
package com.lantatia.emulian.fragment.message;

import com.lantatia.emulian.activity.BaseWebViewActivity;
import com.lantatia.emulian.bean.NoticeInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.event.MessageReadEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

class NoticeReadCallback implements HttpRequests.Callback {
    final NoticeFragment fragment;
    final NoticeInfo info;

    NoticeReadCallback(NoticeFragment fragment, NoticeInfo noticeInfo) {

        this.fragment = fragment;
        this.info = noticeInfo;
    }

    @Override
    public void onFail(String msg) {
        // On failure the item's isread flag and the list stay unchanged, yet the notice still
        // opens.
        this.fragment.dismissLoadingDialog();
        EventBus.getDefault().post(new MessageReadEvent());
        BaseWebViewActivity.openUrl(this.fragment.context, info.linkurl);
    }

    @Override
    public void onSuccess(String result) throws JSONException {
        // The shared NoticeInfo is marked in place, so notifyDataSetChanged redraws that row as
        // read.
        info.isread = 1;
        this.fragment.adapter.notifyDataSetChanged();
        this.fragment.dismissLoadingDialog();
        EventBus.getDefault().post(new MessageReadEvent());
        BaseWebViewActivity.openUrl(this.fragment.context, info.linkurl);
    }
}
