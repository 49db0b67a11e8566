/*
 * Toggles a filter grid between its full item list and only its first eight items, using the
 * expand label's text as the current state and swapping the arrow icon to match.
 */
package com.lantatia.emulian.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.MarketFilterBean;

class ExpandFilterClickListener implements View.OnClickListener {
	final MarketFilterAdapter.GridFilterHolder holder;
	final MarketFilterBean filter;
	final MarketFilterAdapter2 callback;

	ExpandFilterClickListener(MarketFilterAdapter.GridFilterHolder holder, MarketFilterBean filter, MarketFilterAdapter2 callback) {
		this.holder = holder;
		this.filter = filter;
		this.callback = callback;
	}

	@Override
	public void onClick(View view) {
		// The label text is the only state: "展开全部" means collapsed, anything else means expanded.
		if (holder.expandTv.getText().equals("展开全部")) {
			Drawable pic = holder.adapter.context.getResources().getDrawable(R.drawable.icon_logistics_more_arrow_up);
			pic.setBounds(0, 0, pic.getMinimumWidth(), pic.getMinimumHeight());
			holder.expandTv.setCompoundDrawablesWithIntrinsicBounds(null, null, pic, null);
			holder.expandTv.setText("收起");
			// When the filter is marked all-selected, only the item named "全部" stays selected on
			// expanding.
			if (filter.isAllSelected) {
				for (MarketFilterBean.FilterItem item : filter.list) {
					item.isSelected = item.displayName.equals("全部");
				}
			}
			callback.setItems(filter.list);
		} else {
			Drawable pic = holder.adapter.context.getResources().getDrawable(R.drawable.icon_logistics_more_arrow_down);
			pic.setBounds(0, 0, pic.getMinimumWidth(), pic.getMinimumHeight());
			holder.expandTv.setCompoundDrawablesWithIntrinsicBounds(null, null, pic, null);
			holder.expandTv.setText("展开全部");
			// subList(0, 8) needs at least eight items and returns a view backed by filter.list,
			// not a copy.
			callback.setItems(filter.list.subList(0, 8));
		}
	}
}
