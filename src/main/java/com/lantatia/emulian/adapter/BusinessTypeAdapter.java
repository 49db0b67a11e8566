/*
 * Shows PurchaseOrderBusinessType entries as tappable text rows labelled with config_name. getView
 * caches each row's title view in a ViewHolder tag, along with the background and text colors the
 * title had when it was inflated. It then styles the row by position and attaches a
 * SpecTabClickListener built from this adapter, the position and the holder. setListener stores a
 * BusinessTypeCallback in a package-visible field.
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.action.BusinessTypeCallback;
import com.lantatia.emulian.bean.PurchaseOrderBusinessType;

import java.util.List;

public class BusinessTypeAdapter extends BaseAdapter {
    Context context;
    List<PurchaseOrderBusinessType> businessTypes;
    private LayoutInflater inflater;
    BusinessTypeCallback listener;

    public BusinessTypeAdapter(Context context, List<PurchaseOrderBusinessType> businessTypes) {
        this.businessTypes = businessTypes;
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return businessTypes != null ? businessTypes.size() : 0;
    }

    @Override
    public Object getItem(int pos) {
        return businessTypes.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    public void setListener(BusinessTypeCallback listener) {
        this.listener = listener;
    }

    class ViewHolder {
        public TextView title;
        Drawable defaultBackground;
        ColorStateList defaultTextColors;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        PurchaseOrderBusinessType businessType = businessTypes.get(pos);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_business_type, parent, false);
            holder.title = (TextView) convertView
                    .findViewById(R.id.tv_history_record);
            // The inflated background and text colors are captured once per new row. A recycled
            // row that last showed the position-0 look can then be put back to the layout's own
            // look.
            holder.defaultBackground = holder.title.getBackground();
            holder.defaultTextColors = holder.title.getTextColors();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.title.setText(businessType.config_name);
        // Only position 0 receives the selected background and color here. Other positions get
        // the look the row had when it was inflated.
        if (pos == 0) {
            holder.title.setBackgroundResource(R.drawable.btn_bg_green_stroke_selected);
            holder.title.setTextColor(context.getResources().getColor(R.color.green_light));
        } else {
            holder.title.setBackgroundDrawable(holder.defaultBackground);
            holder.title.setTextColor(holder.defaultTextColors);
        }
        // A new listener is made on each bind, so it carries the current position and holder
        // rather than those from the row's earlier use.
        holder.title.setOnClickListener(new SpecTabClickListener(this, pos, holder));
        return convertView;
    }

}
