/*
 * Lists platform notices in a pull-to-refresh list. It supplies the base fragment with the
 * listNotice endpoint, fixed parameters, a NoticeInfo list type and NoticeAdapter. Tapping a
 * notice shows a working dialog and asks the server to confirm it as read. NoticeReadCallback then
 * closes the dialog and opens the notice link.
 */
package com.lantatia.emulian.fragment.message;

import android.view.View;
import android.widget.BaseAdapter;

import com.baas.tbk884.R;
import com.lantatia.emulian.adapter.NoticeAdapter;
import com.lantatia.emulian.api.UserApi2;
import com.lantatia.emulian.bean.NoticeInfo;
import com.lantatia.emulian.core.ApiEndpoints;
import com.lantatia.emulian.fragment.BasePullToRefreshListViewFragment;
import com.lantatia.emulian.net.RequestParams;

import java.lang.reflect.Type;

/**
 * 平台公告
 */
public class NoticeFragment extends BasePullToRefreshListViewFragment<NoticeInfo> {

    @Override
    protected RequestParams createParams() {
        // The same parameter values are sent on every request; nothing here varies by user or
        // page.
        RequestParams params = new RequestParams();
        params.put("mid", "3");
        params.put("v", "3.7");
        return params;
    }

    @Override
    protected Type getListType() {
        return new NoticeListType(this).getType();
    }

    @Override
    protected String getUrl() {
        return ApiEndpoints.listNotice;
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new NoticeAdapter(this.getActivity(), dataList);
    }

    @Override
    protected void onItemClick(View view, int position) {
        // position indexes dataList directly. The item itself goes to the callback so it can flag
        // and open this notice.
        final NoticeInfo noticeInfo = dataList.get(position);
        showLoadingDialog(getString(R.string.working));
        UserApi2.confirmAnnouncement(this.context, noticeInfo.itemid, new NoticeReadCallback(this, noticeInfo));
    }
}
