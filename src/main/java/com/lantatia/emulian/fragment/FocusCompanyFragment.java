/*
 * Fills the paged list inherited from the base class with the companies the current user follows.
 * The overrides supply the endpoint, the request parameters, the Gson list type and the adapter
 * over dataList. initListView also restyles the list as separated cards.
 */
package com.lantatia.emulian.fragment;

import android.graphics.drawable.ColorDrawable;
import android.widget.BaseAdapter;

import com.baas.tbk884.R;
import com.lantatia.emulian.adapter.CompanyListAdapter;
import com.lantatia.emulian.bean.CompanyInfo;
import com.lantatia.emulian.core.ApiEndpoints;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.net.RequestParams;
import com.lantatia.emulian.utils.DeviceUtils;

import java.lang.reflect.Type;

/**
 * 我的关注，公司列表
 */
public class FocusCompanyFragment extends BasePullToRefreshListViewFragment<CompanyInfo> {

    @Override
    protected RequestParams createParams() {
        RequestParams p = new RequestParams();
        p.put("mid", 4);
        // Requires a current user, because its userid is read for each request.
        p.put("userid", MainApplication.getCurrentUser().userid);
        p.put("type", "company");

        return p;
    }

    @Override
    protected Type getListType() {
        return new CompanyListTypeToken(this).getType();
    }

    @Override
    protected String getUrl() {
        return ApiEndpoints.listFocus;
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new CompanyListAdapter(mContext, dataList);
    }

    @Override
    protected void initListView() {
        super.initListView();

        // A transparent 8dp divider over a gray background shows as a gap between company rows.
        listView.setDivider(new ColorDrawable(0));
        listView.setDividerHeight(DeviceUtils.dpToPx(getActivity(), 8));
        listView.setBackgroundColor(getResources().getColor(R.color.bg_color_gray));
    }

}
