/*
 * Applies a pick from an area bottom sheet in ApplyUserFragment. The tapped TextView's id decides
 * the level: the chosen XMAreaInfo's code goes into the province, city or area field of the credit
 * info. For every id, the item's name then goes into that TextView and the sheet closes.
 */
package com.lantatia.emulian.fragment.credit;

import android.view.View;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.xmcredit.XMAreaInfo;
import com.lantatia.emulian.view.RecyclerView.OnItemClickListener;
import com.lantatia.emulian.view.dialog.BottomSheetView;

import java.util.List;

class AreaSelectListener implements OnItemClickListener {

    final ApplyUserFragment fragment;
    final TextView textView;
    final List areas;
    final BottomSheetView sheet;

    AreaSelectListener(ApplyUserFragment fragment, TextView textView, List areas, BottomSheetView sheet) {
        this.fragment = fragment;
        this.textView = textView;
        this.areas = areas;
        this.sheet = sheet;
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (textView.getId()) {
            // Choosing a province blanks the city and area texts and stores the province index as
            // cityTv's tag. Only the texts are cleared; resideCity and resideArea keep the codes
            // they already held.
            case R.id.province_tv:
                fragment.creditInfo.mbXMCreditInfoHouse.residePro = ((XMAreaInfo) areas.get(position)).areaCode;
                fragment.cityTv.setText(null);
                fragment.areaTv.setText(null);
                fragment.cityTv.setTag(position);
                break;
            // Choosing a city blanks only the area text and stores the city index as areaTv's tag.
            case R.id.city_tv:
                fragment.creditInfo.mbXMCreditInfoHouse.resideCity = ((XMAreaInfo) areas.get(position)).areaCode;
                fragment.areaTv.setText(null);
                fragment.areaTv.setTag(position);
                break;
            case R.id.area_tv:
                fragment.creditInfo.mbXMCreditInfoHouse.resideArea = ((XMAreaInfo) areas.get(position)).areaCode;
                break;
        }
        textView.setText(((XMAreaInfo) areas.get(position)).areaName);
        sheet.dismiss();
    }
}
