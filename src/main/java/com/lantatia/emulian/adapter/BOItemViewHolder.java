/*
 * Binds one business-opportunity row. The constructor looks up the six text views once. setData
 * fills the title, the type name, the last location and the like count, the read count and the
 * time, and replaces missing values with empty text, a hidden label or "0".
 */
package com.lantatia.emulian.adapter;

import android.view.View;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.BOInfo;
import com.lantatia.emulian.utils.ListUtils;
import com.lantatia.emulian.utils.StringUtils;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * 商机信息列表的一行（item_bo_merchant_business_info）
 */
class BOItemViewHolder extends BaseViewHolder<BOInfo> {
    TextView titleTv;
    TextView typeTv;
    TextView locationTv;
    TextView readingCountTv;
    TextView commendCountTv;
    TextView publishDateTv;

    BOItemViewHolder(View itemView) {
        super(itemView);
        titleTv = (TextView) itemView.findViewById(R.id.bo_info_title);
        typeTv = (TextView) itemView.findViewById(R.id.bo_type_tv);
        locationTv = (TextView) itemView.findViewById(R.id.bo_location_tv);
        readingCountTv = (TextView) itemView.findViewById(R.id.bo_reading_count_tv);
        commendCountTv = (TextView) itemView.findViewById(R.id.bo_commend_count_tv);
        publishDateTv = (TextView) itemView.findViewById(R.id.bo_publish_date_tv);
    }

    @Override
    public void setData(BOInfo info) {
        titleTv.setText(info.title);
        // A missing type shows empty text rather than the text of a recycled row.
        typeTv.setText(info.type == null ? "" : info.type.name);
        // Only the last (most local) place is shown; without one the label is hidden.
        if (ListUtils.isEmpty(info.location)) {
            locationTv.setVisibility(View.GONE);
        } else {
            // For example, with a location list of three places, the third one's name is shown.
            locationTv.setText(info.location.get(info.location.size() - 1).name);
            // The label is made visible again because a recycled row may have hidden it.
            locationTv.setVisibility(View.VISIBLE);
        }
        // Empty counts and time show "0", as in BOInfoAdapter.
        commendCountTv.setText(StringUtils.isEmpty(info.like) ? "0" : info.like);
        // The count is put into the bo_read_count string resource rather than shown bare.
        readingCountTv.setText(itemView.getContext().getString(R.string.bo_read_count, StringUtils.isEmpty(info.read) ? "0" : info.read));
        publishDateTv.setText(StringUtils.isEmpty(info.time) ? "0" : info.time);
    }
}
