/*
 * Supplies the base pull-to-refresh list with the chat-list endpoint, the request parameters, the
 * element type for parsing and an adapter over the shared dataList, and opens the chat for a
 * tapped row.
 */
package com.lantatia.emulian.fragment;

import android.view.View;
import android.widget.BaseAdapter;

import com.lantatia.emulian.activity.ChatActivity;
import com.lantatia.emulian.adapter.QAAdapter;
import com.lantatia.emulian.bean.QAInfo;
import com.lantatia.emulian.core.ApiEndpoints;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.net.RequestParams;

import java.lang.reflect.Type;

/**
 * 在线问答：当前用户的会话列表，点击一个会话进入聊天
 */
public class QaChatFragment extends BasePullToRefreshListViewFragment<QAInfo> {

    @Override
    protected RequestParams createParams() {
        // The same mid and username as the chat requests send.
        RequestParams params = new RequestParams();
        params.put("mid", "2");
        params.put("username", MainApplication.getCurrentUser().username);
        return params;
    }

    @Override
    protected Type getListType() {
        return new QAListToken(this).getType();
    }

    @Override
    protected String getUrl() {
        return ApiEndpoints.listChat;
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new QAAdapter(context, dataList);
    }

    @Override
    protected void onItemClick(View view, int position) {
        // The row's chatid and fromuser pick the conversation that ChatActivity opens. The
        // position indexes dataList, the same list the adapter shows.
        QAInfo info = dataList.get(position);
        ChatActivity.start(context, info.chatid, info.fromuser);
    }
}
