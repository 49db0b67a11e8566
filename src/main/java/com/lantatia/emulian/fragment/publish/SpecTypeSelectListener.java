/*
 * Option-sheet listener for BaseSourceFragment. It stores the chosen entry of the fragment's
 * dataList into sourceInfo, picking the field by the id of the TextView it serves. It then updates
 * that view's text and dismisses optionSheet.
 */
package com.lantatia.emulian.fragment.publish;

import android.view.View;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.view.RecyclerView.OnItemClickListener;

/**
 * 加工方式、规格及单位列表选择项目监听
 */
class SpecTypeSelectListener implements OnItemClickListener {
    /** 外部类实例引用 */
    final BaseSourceFragment fragment;
    final TextView textView;

    SpecTypeSelectListener(BaseSourceFragment fragment, TextView textView) {
        this.fragment = fragment;
        this.textView = textView;
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (this.textView.getId()) {
            // The processing-method view stores the raw position, then falls through into default,
            // which shows the option text.
            case R.id.handling_way_man_made:
                this.fragment.sourceInfo.processMethod = position;
            default:
                this.textView.setText(this.fragment.dataList.get(position));
                break;
            case R.id.length_et:
                // Length and width positions become even sizes from 6: position 0 gives "6" and
                // position 4 gives "14".
                this.fragment.sourceInfo.specTypeLength = String.valueOf((position * 2 + 6));
                this.textView.setText(this.fragment.dataList.get(position));
                break;
            case R.id.width_tv:
                this.fragment.sourceInfo.specTypeWidth = String.valueOf((position * 2 + 6));
                this.textView.setText(this.fragment.dataList.get(position));
                break;
            case R.id.price_unit_tv:
                // A picked unit also relabels priceUnitTv and saleUnitTv, while the tapped view
                // gets the price_unit formatted string.
                this.fragment.sourceInfo.pUnit = this.fragment.dataList.get(position);
                this.textView.setText(this.fragment.getString(R.string.price_unit, this.fragment.dataList.get(position)));
                this.fragment.priceUnitTv.setText(this.fragment.dataList.get(position));
                this.fragment.saleUnitTv.setText(this.fragment.dataList.get(position));
                break;
        }
        this.fragment.optionSheet.dismiss();
    }
}
