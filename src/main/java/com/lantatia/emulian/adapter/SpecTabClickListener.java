package com.lantatia.emulian.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baas.tbk884.R;

/**
 * Reports the tapped tab and the full type list to the adapter, then restyles the tabs' titles.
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
        // Each row shown in the grid (the parent of this title's row) is restyled: the tapped one
        // as selected, the others as unselected.
        ViewGroup grid = (ViewGroup) ((View) v.getParent()).getParent();
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView title = ((BusinessTypeAdapter.ViewHolder) grid.getChildAt(i).getTag()).title;
            if (title == holder.title) {
                title.setBackgroundResource(R.drawable.btn_bg_green_stroke_selected);
                title.setTextColor(adapter.context.getResources().getColor(R.color.green_light));
            } else {
                title.setBackgroundResource(R.drawable.btn_bg_green_stroke_unselected);
                title.setTextColor(adapter.context.getResources().getColor(R.color.title_color));
            }
        }
    }
}
