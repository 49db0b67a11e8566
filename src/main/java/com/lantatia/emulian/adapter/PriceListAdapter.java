/*
 * Shows a list of price strings in an AdapterView, one cell per string in list order, and reuses
 * convertView when one is given. The root of the item_price_list layout is cast to TextView, so
 * that layout must be a single TextView. A null list shows no cells.
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baas.tbk884.R;

import java.util.List;

/**
 * 产品近期价格的格子，一格一个价格，按时间先后排列
 */
public class PriceListAdapter extends BaseAdapter {
    private Context context;
    private List<String> prices;

    public PriceListAdapter(Context context, List<String> prices) {
        this.context = context;
        this.prices = prices;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return prices == null ? 0 : prices.size();
    }

    @Override
    public String getItem(int position) {
        return prices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_price_list, parent, false);
        }
        ((TextView) convertView).setText(prices.get(position));
        return convertView;
    }
}
