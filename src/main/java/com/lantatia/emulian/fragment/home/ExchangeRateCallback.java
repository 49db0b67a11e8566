/*
 * Applies an exchange-rate response to HomeExchangeRateFragment. The date and unit headers are
 * formatted from the response's time and price, and its rows replace the fragment's rate list.
 */
package com.lantatia.emulian.fragment.home;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.ExchangeRateInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

class ExchangeRateCallback implements HttpRequests.Callback {

    final HomeExchangeRateFragment fragment;

    ExchangeRateCallback(HomeExchangeRateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result) throws JSONException {
        ExchangeRateInfo data = GsonHolder.getGson().fromJson(result, ExchangeRateInfo.class);
        // A null response or an empty list leaves the earlier header and rows in place. Rows are
        // swapped inside the same list the adapter holds, so notifyDataSetChanged redraws them.
        if (data != null && data.list != null && !data.list.isEmpty()) {
            fragment.dateView.setText(fragment.getString(R.string.exchange_rate_date, data.time));
            fragment.unitView.setText(fragment.getString(R.string.exchange_rate_unit, data.price));
            fragment.rates.clear();
            fragment.rates.addAll(data.list);
            fragment.rateAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFail(String err) {
    }
}
