package com.lantatia.emulian.adapter;

import android.view.View;

import com.baas.tbk884.R;

/**
 * Reports the tapped tab and the full type list to the adapter, then restyles the tab's title.
 */
class SpecTabClickListener implements View.OnClickListener {
    final BusinessTypeAdapter adapter;
    final int position;
    final BusinessTypeAdapter.ViewHolder holder;

    SpecTabClickListener(BusinessTypeAdapter adapter, int position, BusinessTypeAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // adapter.listener is called without a null check, so it must be set before any tab is
        // tapped.
        adapter.listener.onBusinessTypes(position, adapter.businessTypes);
        for (int i = 0; i < adapter.businessTypes.size(); i++) {
            if (i == position) {
                holder.title.setBackgroundResource(R.drawable.btn_bg_green_stroke_selected);
                holder.title.setTextColor(adapter.context.getResources().getColor(R.color.green_light));
            } else {
                holder.title.setBackgroundResource(R.drawable.btn_bg_green_stroke_unselected);
                holder.title.setTextColor(adapter.context.getResources().getColor(R.color.title_color));
            }
        }
    }
}
