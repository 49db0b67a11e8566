/*
 * Feeds a list of AreaInfo records to a list or grid as one text row per area, showing each
 * record's areaname. A null list counts as zero rows.
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.AreaInfo;

import java.util.List;

/**
 * <p>
 * 类描述：地区选择列表适配器
 * 类功能描述：地区选择列表适配器
 */
public class AreaAdapter extends BaseAdapter {

    private List<AreaInfo> areas;
    private LayoutInflater inflater;

    public AreaAdapter(Context context, List<AreaInfo> areas) {
        this.areas = areas;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the host view draws nothing instead of failing on
        // size().
        return areas != null ? areas.size() : 0;
    }

    @Override
    public AreaInfo getItem(int pos) {
        return areas.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The root of item_hot_city is cast straight to TextView below, so that layout's root
            // must be a TextView. Recycled rows skip inflation and only get new text.
            convertView = inflater.inflate(R.layout.item_hot_city, parent, false);
        }

        ((TextView) convertView).setText(getItem(pos).areaname);
        return convertView;
    }
}
