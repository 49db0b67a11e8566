/*
 * Lists AreaInfo entries, each row showing its areaname in the item_city layout, with the position
 * doubling as the item id.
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

public class CityAdapter2 extends BaseAdapter {

    private LayoutInflater inflater;
    private List<AreaInfo> areas;

    public CityAdapter2(Context context, List<AreaInfo> areas) {
        this.areas = areas;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView and getItem are never asked for a position.
        return areas != null ? areas.size() : 0;
    }

    @Override
    public AreaInfo getItem(int position) {
        // Unlike getCount, this does not guard against a null list.
        return areas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_city, parent, false);
        }

        // With no holder, the text view is looked up again on every bind, for new and recycled
        // rows alike.
        TextView cityName = (TextView) convertView.findViewById(R.id.city_tv);

        AreaInfo item = getItem(position);
        cityName.setText(item.areaname);

        return convertView;
    }
}
