/*
 * Shows the home page exchange-rate block: a date line, a unit line and a list of rates. A refresh
 * button requests the rates again, and a more button opens a web page with the full rate list.
 * initView looks up the views, initListener wires the clicks and creates the shared rate list and
 * adapter, and initData shows placeholders and starts the first request. Responses arrive through
 * ExchangeRateCallback, which writes into dateView, unitView, rates and rateAdapter.
 */
package com.lantatia.emulian.fragment.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.activity.BaseWebViewActivity;
import com.lantatia.emulian.adapter.ExchangeRateAdapter;
import com.lantatia.emulian.api.UserApi2;
import com.lantatia.emulian.bean.ExchangeRateInfo;
import com.lantatia.emulian.core.AppConstants;
import com.lantatia.emulian.core.BaseFragment;
import com.lantatia.emulian.view.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页汇率Fragment
 */

public class HomeExchangeRateFragment extends BaseFragment {


    private TextView refreshView;
    private TextView moreView;

    /**
     * Package-visible so that ExchangeRateCallback can set the formatted date and unit.
     */
    TextView dateView;
    TextView unitView;
    private NoScrollListView listView;

    ExchangeRateAdapter rateAdapter;
    /**
     * The adapter's own backing list; the callback clears and refills this instance rather than
     * replacing it.
     */
    List<ExchangeRateInfo.ERBean> rates;


    /**
     * Rates are requested through UserApi2.listExchangeRates (the currency list), and
     * ExchangeRateCallback fills the header and the rows.
     */
    private void loadRates() {
        UserApi2.listExchangeRates(context, new ExchangeRateCallback(this));
    }

    public void refresh() {
        loadRates();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_exchange_rate, container, false);
    }

    @Override
    protected void initView(View view) {
        refreshView = (TextView) view.findViewById(R.id.refresh_tv);
        moreView = (TextView) view.findViewById(R.id.more_tv);

        dateView = (TextView) view.findViewById(R.id.exchange_rate_date_tv);
        unitView = (TextView) view.findViewById(R.id.exchange_rate_unit_tv);
        listView = (NoScrollListView) view.findViewById(R.id.exchange_rate_lv);
    }

    @Override
    protected void initData() {
        // Both lines show "-" until a response with a non-empty list arrives.
        dateView.setText(getString(R.string.exchange_rate_date, "-"));
        unitView.setText(getString(R.string.exchange_rate_unit, "-"));
        loadRates();
    }

    @Override
    protected void initListener() {
        refreshView.setOnClickListener(this);
        moreView.setOnClickListener(this);

        // The list and adapter must exist before a response lands, since the callback writes into
        // them.
        rates = new ArrayList<>();
        rateAdapter = new ExchangeRateAdapter(getActivity(), rates);
        listView.setAdapter(rateAdapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.refresh_tv:
                refresh();
                break;

            case R.id.more_tv:
                BaseWebViewActivity.openUrl(context, AppConstants.rateListUrl, "汇率");
                break;
        }
    }
}
