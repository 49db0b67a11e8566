/*
 * Feeds the home screen's exchange-rate list: each row shows a currency's name, middle price, buy
 * rate and sell rate from one ERBean. No more than MAX_ITEMS rows are shown, however long the list
 * is. Rows reuse their views through a ViewHolder stored as the view's tag.
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.ExchangeRateInfo;

import java.util.List;

/**
 * 汇率列表适配器
 */

public class ExchangeRateAdapter extends BaseAdapter {


    // 首页固定显示的汇率数目
    private static final int MAX_ITEMS = 4;

    private LayoutInflater inflater;

    private List<ExchangeRateInfo.ERBean> rates;
    private Context context;

    public ExchangeRateAdapter(Context context, List<ExchangeRateInfo.ERBean> rates) {
        this.context = context;
        this.rates = rates;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Caps the row count: a list of 10 rates shows 4 rows, a list of 3 shows 3, and a null
        // list shows none.
        return rates == null ? 0 : Math.min(MAX_ITEMS, rates.size());
    }

    @Override
    public ExchangeRateInfo.ERBean getItem(int position) {
        return rates.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_home_exchange_rate, parent, false);
            // The tag is set before the holder's fields are filled. This still works because the
            // same holder object is stored and then populated.
            convertView.setTag(holder);
            holder.nameView = (TextView) convertView.findViewById(R.id.currency_tv);
            holder.middleView = (TextView) convertView.findViewById(R.id.middle_tv);
            holder.buyView = (TextView) convertView.findViewById(R.id.exchange_rate_buy_tv);
            holder.sellView = (TextView) convertView.findViewById(R.id.exchange_rate_sell_tv);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Reads the list directly. Positions stay within the first four entries because of the cap
        // in getCount.
        ExchangeRateInfo.ERBean erBean = rates.get(position);

        holder.nameView.setText(erBean.name);
        holder.middleView.setText(erBean.mid_price);
        holder.buyView.setText(erBean.hui_in);
        holder.sellView.setText(erBean.hui_out);

        return convertView;
    }

    private class ViewHolder {
        private TextView nameView;
        private TextView middleView;
        private TextView buyView;
        private TextView sellView;
    }
}
