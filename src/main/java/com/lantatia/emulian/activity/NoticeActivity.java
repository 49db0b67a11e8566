/*
 * Lists platform notices through the base pull-to-refresh list with fixed mid and v parameters. A
 * tap marks the notice read with confirmAnnouncement. Whether that succeeds or fails, opened then
 * posts MessageReadEvent and opens the notice's linkurl in a web view.
 */
package com.lantatia.emulian.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;

import com.baas.tbk884.R;
import com.lantatia.emulian.adapter.NoticeAdapter;
import com.lantatia.emulian.api.UserApi2;
import com.lantatia.emulian.bean.NoticeInfo;
import com.lantatia.emulian.core.ApiEndpoints;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.event.MessageReadEvent;
import com.lantatia.emulian.net.RequestParams;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Type;

/**
 * 平台公告列表。点击一条公告打开它的页面。
 */
public class NoticeActivity extends BasePullToRefreshListViewActivity<NoticeInfo> {

    public static void start(Context context) {
        context.startActivity(new Intent(context, NoticeActivity.class));
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle(R.string.notice_title);
    }

    @Override
    protected RequestParams createParams() {
        // The same fixed mid and v as the notice tab sends.
        RequestParams params = new RequestParams();
        params.put("mid", "3");
        params.put("v", "3.7");
        return params;
    }

    @Override
    protected Type getResponseType() {
        // The list type comes from NoticeListCallback's getType, so that class serves as the type
        // token here.
        return new NoticeListCallback(this).getType();
    }

    @Override
    protected String getUrl() {
        return ApiEndpoints.listNotice;
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new NoticeAdapter(mContext, items);
    }

    /** Marks the notice read first, as the notice tab does; the page opens whether that succeeds or not. */
    @Override
    protected void onItemClick(View view, int position) {
        final NoticeInfo info = items.get(position);
        waitingSomething(getString(R.string.working));
        // info is final so that the anonymous callback can reach it.
        UserApi2.confirmAnnouncement(mContext, info.itemid, new HttpRequests.Callback() {
            @Override
            public void onFail(String msg) {
                opened(info);
            }

            @Override
            public void onSuccess(String result) {
                // Only on success is the row set to read and redrawn; on failure the page opens
                // with the row unchanged.
                info.isread = 1;
                adapter.notifyDataSetChanged();
                opened(info);
            }
        });
    }

    private void opened(NoticeInfo info) {
        // This closes the waiting dialog opened in onItemClick and posts the event before the page
        // opens.
        stopWaiting();
        EventBus.getDefault().post(new MessageReadEvent());
        BaseWebViewActivity.openUrl(mContext, info.linkurl);
    }
}
