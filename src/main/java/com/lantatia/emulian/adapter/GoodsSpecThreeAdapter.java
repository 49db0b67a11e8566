/*
 * Shows parallel lists of spec names and values, either three pairs to a row or, for
 * TYPE_PURCHASE_NEW, one pair per row. layoutType picks both the row layout to inflate and the
 * binding branch. flat switches getCount from rounded-up thirds to one row per name. setColors
 * tints the left and right cells of each bound row. The three-per-row binding reads indices up to
 * pos*3+2, so it relies on flat being false, while the one-pair binding reads index pos.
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

/**
 * <p>
 * 类描述：货品规格参数列表适配器,3个一行
 */
public class GoodsSpecThreeAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;

	private List<String> specNames;
	private List<String> specValues;

	/**
	 * The value -1 means no override: getView leaves the layout's own color alone for any color
	 * still set to -1.
	 */
	private int nameColor = -1, valueColor = -1;

	private int layoutType;
	private boolean flat; // 是否按序平铺

	/**
	 * TYPE_SPEC, TYPE_PURCHASE and TYPE_PURCHASE_NEW each select their own row layout in getView.
	 * TYPE_SOURCE and any unknown value fall to the default source layout.
	 */
	public static final int TYPE_SOURCE = 0;
	public static final int TYPE_SPEC = 1;
	public static final int TYPE_PURCHASE = 2;
	public static final int TYPE_PURCHASE_NEW = 3;


	public GoodsSpecThreeAdapter(Context context) {
		// Starts with null lists, so getCount returns 0 until setSpecs supplies data.
		this(context, null, null);
	}

	public GoodsSpecThreeAdapter(Context context, List<String> specNames,
			List<String> specValues) {
		this(context, specNames, specValues, TYPE_SOURCE, false);
	}

	public GoodsSpecThreeAdapter(Context context, List<String> specNames,
			List<String> specValues, int layoutType, boolean flat) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.specNames = specNames;
		this.specValues = specValues;
		this.layoutType = layoutType;
		this.flat = flat;
	}

	public void setColors(int nameColor, int valueColor) {
		this.nameColor = nameColor;
		this.valueColor = valueColor;
	}

	public void setLayoutType(int layoutType) {
		this.layoutType = layoutType;
	}

	@Override
	public int getCount() {
		// Flat mode gives one row per name. Otherwise (n + 2) / 3 rounds up, so 4 names give 2
		// rows.
		return specNames == null ? 0 : (flat ? specNames.size() : (specNames
				.size() + 2) / 3);
	}

	@Override
	public Object getItem(int pos) {
		return null;
	}

	@Override
	public long getItemId(int pos) {
		return 0;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			switch (layoutType) {
			case TYPE_SPEC:
				convertView = inflater.inflate(R.layout.item_spec_list, parent,
						false);
				break;
			case TYPE_PURCHASE:
				convertView = inflater.inflate(R.layout.item_purchase_spec_list,
						parent, false);
				break;

			case TYPE_PURCHASE_NEW:
				convertView = inflater.inflate(R.layout.item_purchase_spec_new_list,
						parent, false);
				break;
			default:
				convertView = inflater.inflate(R.layout.item_source_spec_list,
						parent, false);
				break;
			}
			// Every layout is probed for all eight ids. findViewById returns null for an id the
			// chosen layout lacks, so only the fields used by the matching branch below are
			// filled.
			holder.leftNameTv = (TextView) convertView.findViewById(R.id.left_name_tv);
			holder.leftValueTv = (TextView) convertView.findViewById(R.id.left_value_tv);
			holder.rightNameTv = (TextView) convertView.findViewById(R.id.right_name_tv);
			holder.rightValueTv = (TextView) convertView.findViewById(R.id.right_value_tv);
			holder.endNameTv = (TextView) convertView.findViewById(R.id.end_name_tv);
			holder.endValueTv = (TextView) convertView.findViewById(R.id.end_value_tv);
			holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
			holder.valueTv = (TextView) convertView.findViewById(R.id.value_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Colors are reapplied on every bind, including recycled rows. Only the left and right
		// cells are tinted; the end cells keep the layout's color.
		if (valueColor != -1) {
			holder.leftValueTv.setTextColor(valueColor);
			holder.rightValueTv.setTextColor(valueColor);
		}
		if (nameColor != -1) {
			holder.leftNameTv.setTextColor(nameColor);
			holder.rightNameTv.setTextColor(nameColor);
		}

		// TYPE_PURCHASE_NEW binds the single pair at index pos into name_tv and value_tv.
		if (layoutType == TYPE_PURCHASE_NEW){
			holder.nameTv.setText(specNames.get(pos));
			holder.valueTv.setText(specValues.get(pos));
		}else{
			holder.leftNameTv.setText(specNames.get(pos * 3));
			holder.leftValueTv.setText(specValues.get(pos * 3));

			// The last row has one spec, for example 4 specs: 2 * 3 - 1 = 5 > 4. The right and end
			// cells are cleared with null text.
			if (pos == getCount() - 1 && getCount() * 3 - 1 > specNames.size()) { // 隐藏右边
				holder.rightNameTv.setText(null);
				holder.rightValueTv.setText(null);
				holder.endNameTv.setText(null);
				holder.endValueTv.setText(null);
			}else if (pos == getCount() - 1 && getCount() * 3 > specNames.size()) { // 隐藏尾部
				holder.rightNameTv.setText(specNames.get(pos * 3 + 1));
				holder.rightValueTv.setText(specValues.get(pos * 3 + 1));
				holder.endNameTv.setText(null);
				holder.endValueTv.setText(null);
			} else {
				holder.rightNameTv.setText(specNames.get(pos * 3 + 1));
				holder.rightValueTv.setText(specValues.get(pos * 3 + 1));
				holder.endNameTv.setText(specNames.get(pos * 3 + 2));
				holder.endValueTv.setText(specValues.get(pos * 3 + 2));

				// When an end cell's name or value trims to the literal 空, both end cells are
				// blanked.
				if(holder.endNameTv.getText().toString().trim().equals("空")|| holder.endValueTv.getText().toString().trim().equals("空")){
					holder.endNameTv.setText("");
					holder.endValueTv.setText("");
				}
			}
		}
		return convertView;
	}

	static class ViewHolder {
		TextView leftNameTv;
		TextView leftValueTv;
		TextView rightNameTv;
		TextView rightValueTv;
		TextView endNameTv;
		TextView endValueTv;
		TextView nameTv;
		TextView valueTv;
	}


	/**
	 * 设置列表内容并更新
	 */
	public void setSpecs(List<String> specNames, List<String> specValues) {
		// A non-empty held list, unless it is the caller's own list, is cleared and refilled in
		// place. Otherwise the caller's list is adopted by reference.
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

	/**
	 * setFlat and setLayoutType do not refresh the view, so they take effect on the next refresh,
	 * such as setSpecs. Recycled rows keep the layout they were first inflated with.
	 */
	public void setFlat(boolean flat) {
		this.flat = flat;
	}
}
