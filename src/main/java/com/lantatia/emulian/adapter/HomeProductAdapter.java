/*
 * Shows SPInfo products as rows of thumbnail, title and price. item_home_product is inflated once
 * per row, and its three child views are cached in a ViewHolder tag so a recycled row only
 * rebinds. A null list yields zero rows.
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.SPInfo;
import com.lantatia.emulian.utils.FrescoUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 首页供应列表
 */
public class HomeProductAdapter extends BaseAdapter {
	private Context context;	
	private LayoutInflater inflater;
	private List<SPInfo> products;
	
	public HomeProductAdapter(Context context, List<SPInfo> products) {
		this.context = context;
		this.products = products;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return products == null ? 0 : products.size();
	}

	@Override
	public SPInfo getItem(int position) {
		return products.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_home_product, parent, false);
			vh = new ViewHolder();
			vh.iconView = (SimpleDraweeView) convertView.findViewById(R.id.icon_iv);
			vh.nameView = (TextView) convertView.findViewById(R.id.name_tv);
			vh.priceView = (TextView) convertView.findViewById(R.id.price_tv);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		SPInfo item = getItem(position);

		FrescoUtil.setImageUrl(vh.iconView, item.thumb);
		vh.nameView.setText(item.title);
		// The price text comes from the rmb_num string resource formatted with getCurPrice, which
		// is why the Context is kept.
		vh.priceView.setText(context.getResources().getString(R.string.rmb_num, item.getCurPrice()));
		return convertView;
	}

	/**
	 * The fields are filled once, when the row is inflated, and reused for every later bind of
	 * that view.
	 */
	class ViewHolder {
		SimpleDraweeView iconView;
		TextView nameView;
		TextView priceView;
	}

}
