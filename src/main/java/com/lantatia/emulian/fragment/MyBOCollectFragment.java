/*
 * Lists the user's collected business opportunities twelve per page from listInfoCollection and
 * keeps the list in step with EventBus events. The subscription lasts from onCreate to onDestroy,
 * longer than the view, so events may arrive before the list exists. An add fetches that item's
 * detail and passes it to a callback; a delete removes matching rows locally without any request.
 */
package com.lantatia.emulian.fragment;

import android.os.Bundle;
import android.widget.BaseAdapter;

import com.lantatia.emulian.adapter.MyCollectAdapter;
import com.lantatia.emulian.api.BusinessApi;
import com.lantatia.emulian.bean.BOMyCollectInfo;
import com.lantatia.emulian.core.ApiEndpoints;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.event.BOActionEvent;
import com.lantatia.emulian.net.RequestParams;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.reflect.Type;
import java.util.Iterator;

/**
 * 我的收藏中的商机。收藏或取消收藏（详情页发出的 BOActionEvent）时更新列表。
 */
public class MyBOCollectFragment extends BasePullToRefreshListViewFragment<BOMyCollectInfo> {

    public static MyBOCollectFragment newInstance() {
        return new MyBOCollectFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BOActionEvent event) {
        // The list exists only once the view was set up.
        if (dataList == null) return;
        if ("collection_add".equals(event.getMsg())) {
            BusinessApi.getInfoDetail(mContext, event.getChangeFormId(), event.getChangeCollectionId(),
                    MainApplication.getCurrentUser().userid, new MyBOCollectAddCallback(this));
        } else if ("collection_delete".equals(event.getMsg())) {
            // The iterator's remove avoids a concurrent modification error and drops every
            // matching row, duplicates included.
            Iterator<BOMyCollectInfo> it = dataList.iterator();
            while (it.hasNext()) {
                BOMyCollectInfo info = it.next();
                // The key is form_id followed by form_collection as text, e.g. 12 and 5 give
                // "125".
                if ((info.form_id + info.form_collection).equals(event.getChangeId())) {
                    it.remove();
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadData(boolean isRefresh) {
        // A refresh restarts at page 1; otherwise the current mIndex is requested.
        if (isRefresh) mIndex = 1;
        // The full loading state is shown only while nothing is listed, so paging in more keeps
        // the list visible.
        if (dataList.size() == 0) {
            loadingView.loading();
        }
        RequestParams params = createParams();
        params.put("page", mIndex);
        params.put("pagesize", 12);
        HttpRequests.getPath(mContext, getUrl(), params, new MyBOCollectRefreshCallback(this, isRefresh));
    }

    @Override
    protected RequestParams createParams() {
        RequestParams params = new RequestParams();
        // Needs a logged-in user, as getCurrentUser is dereferenced.
        params.put("userId", MainApplication.getCurrentUser().userid);
        params.put("v", "3.7");
        return params;
    }

    @Override
    protected Type getListType() {
        return new MyCollectListTypeToken(this).getType();
    }

    @Override
    protected String getUrl() {
        return ApiEndpoints.listInfoCollection;
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new MyCollectAdapter(context, dataList);
    }
}
