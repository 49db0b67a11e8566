/*
 * Pull-to-refresh list of message entries exchanged with one user, built on
 * BasePullToRefreshRecyclerViewActivity. This class supplies the endpoint, request parameters,
 * Gson response type and adapter, and the inherited items list feeds the adapter. The user id and
 * name arrive as intent extras written by start, and a click on an entry goes to
 * LeaveMessageItemClickListener.
 */
package com.lantatia.emulian.activity.message;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.baas.tbk884.R;
import com.lantatia.emulian.activity.BasePullToRefreshRecyclerViewActivity;
import com.lantatia.emulian.adapter.LeaveMessageSecondAdapter;
import com.lantatia.emulian.bean.LeaveMessageSecondInfo;
import com.lantatia.emulian.core.ApiEndpoints;
import com.lantatia.emulian.net.RequestParams;

import java.lang.reflect.Type;

public class LeaveMsgSecondActivity extends BasePullToRefreshRecyclerViewActivity<LeaveMessageSecondInfo> {
    private static final String USER_ID_KEY = "key_message_user_id";
    private static final String USER_NAME_KEY = "key_message_user_name";
    private int userId;
    String userName;

    @Override
    protected String getUrl() {
        return ApiEndpoints.listInfoMessageDetail;
    }

    @Override
    protected RequestParams createParams() {
        RequestParams params = new RequestParams();
        // userId is -1 when the extra was missing from the intent.
        params.put("messageUserId", this.userId);
        // Fixed version parameter sent with every list request.
        params.put("v", "3.7");
        return params;
    }

    @Override
    protected Type getResponseType() {
        // Builds a new type token on each call and uses only its getType result.
        return new LeaveMessageSecondListType(this).getType();
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        LeaveMessageSecondAdapter adapter = new LeaveMessageSecondAdapter(mContext, items);
        adapter.setOnItemClickListener(new LeaveMessageItemClickListener(LeaveMsgSecondActivity.this));
        return adapter;
    }

    @Override
    protected void initData() {
        userName = getIntent().getStringExtra(USER_NAME_KEY);
        // A missing name extra would make this title read "与null的留言".
        setTitle("与" + userName + "的留言");
        userId = getIntent().getIntExtra(USER_ID_KEY, -1);

        // The extras are read before super.initData, so createParams sees the real userId rather
        // than the field default 0 if the base class builds a request there.
        super.initData();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_leave_message_second);
    }

    public static void start(Context context, int userId, String userName) {
        Intent intent = new Intent(context, LeaveMsgSecondActivity.class);
        intent.putExtra(USER_ID_KEY, userId);
        intent.putExtra(USER_NAME_KEY, userName);
        context.startActivity(intent);
    }
}
