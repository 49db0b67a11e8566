/*
 * Lists recommended locations as single text chips from item_bo_recommend_location, caching the
 * TextView in a ViewHolder tag. Each bind shows display_name and styles the chip green when it is
 * selected and gray otherwise. This adapter only reads the selected flag and never changes it.
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.BORecommendLocationInfo;
import com.lantatia.emulian.utils.ListUtils;

import java.util.List;

/**
 * 推荐地区列表
 */
public class RecommendLocationAdapter extends BaseAdapter {
	private Context context;
	private List<BORecommendLocationInfo> locations;
	private LayoutInflater inflater;

	public RecommendLocationAdapter(Context context, List<BORecommendLocationInfo> locations) {
		this.locations = locations;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// The Context is kept so getView can read colors from resources.
		this.context = context;
	}

	@Override
	public int getCount() {
		// A list that ListUtils.isEmpty reports as empty gives a count of zero; otherwise the
		// list's size is used.
		return ListUtils.isEmpty(locations) ? 0: locations.size();
	}

	@Override
	public Object getItem(int position) {
		return locations.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BORecommendLocationInfo info = locations.get(position);

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_bo_recommend_location,
					parent, false);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.bo_recommend_location_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (info != null) {
			holder.nameView.setText(info.display_name);
			// Both branches set the background and the text color, so a recycled chip never keeps
			// the styling of the item it showed before.
			if (info.selected) {
				holder.nameView
						.setBackgroundResource(R.drawable.btn_round_light_green_border_green_radius18);
				holder.nameView.setTextColor(context.getResources()
						.getColor(R.color.green));
			} else {
				holder.nameView
						.setBackgroundResource(R.drawable.bg_round_gray_radius18);
				holder.nameView.setTextColor(context.getResources()
						.getColor(R.color.title_color));
			}
		}
		return convertView;
	}

	class ViewHolder {
		public TextView nameView;
	}

}
