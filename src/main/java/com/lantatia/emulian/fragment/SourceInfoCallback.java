/*
 * Parses the exchange-rate response with Gson and writes the joined rates into the HomeFragment it
 * was built with, showing or hiding that fragment's rate layout.
 */
package com.lantatia.emulian.fragment;

import android.view.View;

import com.lantatia.emulian.bean.ExchangeRateInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

/**
 * Fills the home page's today's-exchange-rate line, e.g. "美元 688.00  欧元 775.00". The line
 * stays hidden while there are no rates.
 */
class SourceInfoCallback implements HttpRequests.Callback {
    final HomeFragment fragment;

    SourceInfoCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        ExchangeRateInfo info = GsonHolder.getGson().fromJson(response, ExchangeRateInfo.class);
        if (info == null || info.list == null || info.list.isEmpty()) {
            fragment.exchangeRateLayout.setVisibility(View.GONE);
            return;
        }
        StringBuilder text = new StringBuilder();
        for (ExchangeRateInfo.ERBean rate : info.list) {
            // Entries are joined as name, one space, then mid_price. Two spaces go only before the
            // second and each later entry, so a single rate has no separator.
            if (text.length() > 0) text.append("  ");
            text.append(rate.name).append(' ').append(rate.mid_price);
        }
        fragment.todayExchangeRate.setText(text);
        fragment.exchangeRateLayout.setVisibility(View.VISIBLE);
    }

    /**
     * A failure changes nothing, so the layout keeps its current visibility.
     */
    @Override
    public void onFail(String msg) {
    }
}
