package com.lantatia.emulian.activity.agency;

import android.widget.BaseAdapter;

import com.lantatia.emulian.activity.BasePullToRefreshListViewActivity;
import com.lantatia.emulian.net.RequestParams;

import java.lang.reflect.Type;

/**
 * Pull-to-refresh list screen; the base class loads it through the four hooks below.
 */
public class AgencyHistoryActivity extends BasePullToRefreshListViewActivity {
    @Override
    protected RequestParams createParams() {
        return null;
    }

    @Override
    protected Type getResponseType() {
        return null;
    }

    @Override
    protected String getUrl() {
        return null;
    }

    @Override
    protected BaseAdapter createAdapter() {
        return null;
    }
}
