/*
 * Supplies the pull-to-refresh base class with the agency order list endpoint, a Gson type of
 * List<AgencyOrderInfo>, no request parameters and an adapter built over the base class's items.
 */
package com.lantatia.emulian.activity.agency;

import android.widget.BaseAdapter;

import com.baas.tbk884.R;
import com.google.gson.reflect.TypeToken;
import com.lantatia.emulian.activity.BasePullToRefreshListViewActivity;
import com.lantatia.emulian.adapter.AgencyHistoryAdapter;
import com.lantatia.emulian.bean.AgencyOrderInfo;
import com.lantatia.emulian.core.ApiEndpoints;
import com.lantatia.emulian.net.RequestParams;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Pull-to-refresh list screen; the base class loads it through the four hooks below. It lists the
 * user's own agency applications, newest first.
 */
public class AgencyHistoryActivity extends BasePullToRefreshListViewActivity<AgencyOrderInfo> {
    @Override
    protected void initViews() {
        super.initViews();
        setTitle(R.string.agency_history_title);
    }

    @Override
    protected RequestParams createParams() {
        // Returns null, so no parameters are built here for the list request.
        return null;
    }

    @Override
    protected Type getResponseType() {
        // The anonymous TypeToken subclass keeps the list's element type at runtime so Gson can
        // build AgencyOrderInfo objects.
        return new TypeToken<List<AgencyOrderInfo>>() {
        }.getType();
    }

    @Override
    protected String getUrl() {
        return ApiEndpoints.listWPaOrder;
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new AgencyHistoryAdapter(mContext, items);
    }
}
