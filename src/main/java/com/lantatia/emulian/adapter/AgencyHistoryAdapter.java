/*
 * Shows agency orders in a ListView from a list that the caller supplies. Each getView reuses a
 * row view when one is given and fills its four text fields from the item at that position.
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.AgencyOrderInfo;
import com.lantatia.emulian.utils.DateUtils;

import java.util.List;

/**
 * 代办记录：每行是服务站、采购名称、联系电话和申请时间
 */
public class AgencyHistoryAdapter extends BaseAdapter {

    private final Context context;
    private final List<AgencyOrderInfo> items;

    public AgencyHistoryAdapter(Context context, List<AgencyOrderInfo> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public AgencyOrderInfo getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are inflated only when there is no view to reuse; the text views are looked up
            // again on every call.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_agency_history, parent, false);
        }
        AgencyOrderInfo info = items.get(position);
        ((TextView) convertView.findViewById(R.id.station_tv)).setText(info.sStationName);
        ((TextView) convertView.findViewById(R.id.name_tv)).setText(info.wprchaseName);
        ((TextView) convertView.findViewById(R.id.phone_tv)).setText(info.mobile);
        ((TextView) convertView.findViewById(R.id.time_tv)).setText(DateUtils.format(info.addTime, "yyyy-MM-dd HH:mm"));
        return convertView;
    }
}
