/*
 * Lists City names in a ListView, inflating item_city only when no recycled row is offered and
 * setting its city_tv text from the City at that index.
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.City;

import java.util.List;

/**
 * @title 城市Adapter
 */
public class CityAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<City> cities;

    public CityAdapter(Context context, List<City> cities) {
        this.cities = cities;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list yields zero rows instead of failing.
        return cities != null ? cities.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return cities.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_city, parent, false);
        }
        // No holder is kept, so the TextView is looked up again on every bind, whether the row is
        // recycled or new.
        TextView textView = (TextView) convertView.findViewById(R.id.city_tv);
        textView.setText(cities.get(i).getName());
        return convertView;
    }
}
