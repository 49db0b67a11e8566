/*
 * Fills the base pull-to-refresh list from ApiEndpoints.listInfoMessage and supplies the adapter,
 * request parameters and Gson type the base class needs. A click stores the row and its position,
 * then opens LeaveMsgSecondActivity for that user. When the list is shown again, loadOnShow asks
 * UserApi2 for that user's unread count, and UnreadCountCallback handles the answer.
 */
package com.lantatia.emulian.fragment.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lantatia.emulian.activity.message.LeaveMsgSecondActivity;
import com.lantatia.emulian.adapter.LeaveMessageAdapter;
import com.lantatia.emulian.api.UserApi2;
import com.lantatia.emulian.bean.LeaveMessageInfo;
import com.lantatia.emulian.core.ApiEndpoints;
import com.lantatia.emulian.fragment.BasePullToRefreshRecyclerViewFragment;
import com.lantatia.emulian.net.RequestParams;

import java.lang.reflect.Type;

/**
 * 留言：给我留过言的用户列表。点击一个用户打开与他的留言；回到这里时重新读取这个用户的未读数。
 */
public class LeaveMsgFragment extends BasePullToRefreshRecyclerViewFragment<LeaveMessageInfo> {

    LeaveMessageAdapter adapter;
    /**
     * Null until the first click, so loadOnShow makes no request before a row has been opened.
     */
    LeaveMessageInfo selectedInfo;
    int selectedPosition;

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // dataList belongs to the base class; the adapter shows that same list and reports clicks
        // back to this fragment.
        adapter = new LeaveMessageAdapter(context, dataList);
        adapter.setOnItemClickListener(this);
        return adapter;
    }

    @Override
    protected RequestParams createParams() {
        RequestParams params = new RequestParams();
        params.put("v", "3.7");
        return params;
    }

    @Override
    protected Type getType() {
        return new LeaveMessageListType(this).getType();
    }

    @Override
    protected String getUrl() {
        return ApiEndpoints.listInfoMessage;
    }

    @Override
    protected void onItemClicked(View view, int position) {
        selectedPosition = position;
        selectedInfo = dataList.get(position);
        LeaveMsgSecondActivity.start(context, selectedInfo.user_id, selectedInfo.nickname);
    }

    /**
     * Back from the user's messages, only the opened row's unread count is read again.
     */
    @Override
    protected void loadOnShow() {
        if (selectedInfo != null) {
            UserApi2.getInfoMessageCount(context, selectedInfo.user_id, new UnreadCountCallback(this));
        }
    }
}
