/*
 * Lays out parallel lists of spec names and values three pairs to a row, in left, right and end
 * cells. setSpecs loads both lists and refreshes the view. getCount rounds the name count up to
 * whole rows, and getView fills a row from indices pos*3 to pos*3+2, blanking cells that fall past
 * the end. Values are read at the same index as names, so specValues must be at least as long as
 * specNames.
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.utils.ListUtils;

import java.util.List;

public class GoodsSpecForPurchaseOrderAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;

	private List<String> specNames;
	private List<String> specValues;

	public static final int STYLE_DEFAULT = 1;
	private int nameColor = -1, valueColor = -1;

	public GoodsSpecForPurchaseOrderAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void setColors(int nameColor, int valueColor) {
		this.nameColor = nameColor;
		this.valueColor = valueColor;
	}

	@Override
	public int getCount() {
		// (n + 2) / 3 rounds up to whole rows: 7 names give 3 rows, 6 give 2, and 0 gives 0.
		return specNames == null ? 0 : (specNames.size() + 2) / 3;
	}

	@Override
	public Object getItem(int pos) {
		return null;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_spec_list, parent, false);
			holder.leftNameTv = (TextView) convertView.findViewById(R.id.left_name_tv);
			holder.leftValueTv = (TextView) convertView.findViewById(R.id.left_value_tv);
			holder.rightNameTv = (TextView) convertView.findViewById(R.id.right_name_tv);
			holder.rightValueTv = (TextView) convertView
					.findViewById(R.id.right_value_tv);
			holder.endNameTv = (TextView) convertView.findViewById(R.id.end_name_tv);
			holder.endValueTv = (TextView) convertView.findViewById(R.id.end_value_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.leftNameTv.setText(specNames.get(pos * 3));
		holder.leftValueTv.setText(specValues.get(pos * 3));

		// For example, with 7 names there are 3 rows. For the last row 3*3-1 = 8 > 7, so only its
		// left pair is shown and the other four cells are cleared.
		if (pos == getCount() - 1 && getCount() * 3 - 1 > specNames.size()) { // 末行只有一项
			holder.rightNameTv.setText("");
			holder.rightValueTv.setText("");
			holder.endNameTv.setText("");
			holder.endValueTv.setText("");
			return convertView;
		} else if (pos == getCount() - 1 && getCount() * 3 > specNames.size()) { // 末行只有两项
			holder.rightNameTv.setText(specNames.get(pos * 3 + 1));
			holder.rightValueTv.setText(specValues.get(pos * 3 + 1));
			holder.endNameTv.setText("");
			holder.endValueTv.setText("");
		} else {
			holder.rightNameTv.setText(specNames.get(pos * 3 + 1));
			holder.rightValueTv.setText(specValues.get(pos * 3 + 1));
			holder.endNameTv.setText(specNames.get(pos * 3 + 2));
			holder.endValueTv.setText(specValues.get(pos * 3 + 2));

			// When an end cell's name or value trims to the literal 空, both the end name and the
			// end value are shown blank.
			if(holder.endNameTv.getText().toString().trim().equals("空")|| holder.endValueTv.getText().toString().trim().equals("空")){
				holder.endNameTv.setText("");
				holder.endValueTv.setText("");
			}
		}

		return convertView;
	}

	static class ViewHolder {
		TextView leftNameTv;
		TextView leftValueTv;
		TextView rightNameTv;
		TextView rightValueTv;
		TextView extraNameTv;
		TextView extraValueTv;
		TextView endNameTv;
		TextView endValueTv;
	}

	public void setSpecs(List<String> specNames, List<String> specValues) {
		// If a non-empty list is already held and it is not the argument, it is cleared and
		// refilled in place, so the adapter keeps its own list object. Otherwise the argument is
		// adopted. Skipping the clear when both are the same list avoids emptying it before addAll
		// copies from it.
		if (ListUtils.isNotEmpty(this.specNames) && this.specNames != specNames) {
			this.specNames.clear();
			this.specNames.addAll(specNames);
		} else
			this.specNames = specNames;
		if (ListUtils.isNotEmpty(this.specValues) && this.specValues != specValues) {
			this.specValues.clear();
			this.specValues.addAll(specValues);
		} else
			this.specValues = specValues;
		notifyDataSetChanged();
	}
}
