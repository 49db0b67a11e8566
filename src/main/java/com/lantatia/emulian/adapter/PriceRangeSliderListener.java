/*
 * Keeps a filter's numeric range in step with a range slider: each moved bound is stored in the
 * filter, then the label is redrawn from both bounds.
 */
package com.lantatia.emulian.adapter;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.MarketFilterBean;
import com.lantatia.emulian.widget.MaterialRangeSlider;

class PriceRangeSliderListener implements MaterialRangeSlider.RangeSliderListener {
	final MarketFilterAdapter.RangeFilterHolder holder;
	final MarketFilterBean filter;

	PriceRangeSliderListener(MarketFilterAdapter.RangeFilterHolder holder, MarketFilterBean filter) {
		this.holder = holder;
		this.filter = filter;
	}

	@Override
	public void onMinChanged(int minValue) {
		filter.setValueMin(minValue);
		// The other bound is read back from the filter; moving min to 100 with a stored max of 500
		// formats the label with 100 and 500.
		holder.valueTv.setText(holder.adapter.context.getString(R.string.market_filter_num_value, minValue, filter.valueMax()));
	}

	@Override
	public void onMaxChanged(int maxValue) {
		filter.setValueMax(maxValue);
		holder.valueTv.setText(holder.adapter.context.getString(R.string.market_filter_num_value, filter.valueMin(), maxValue));
	}
}
