/*
 * Single-choice list adapter for merchant location entries. It tracks one selected index,
 * highlights that row's text, and shows its arrow icon only when the entry has children. It can
 * optionally paint unselected rows gray and the selected row white. setLocations swaps in new data
 * and clears the selection, and setSelectedPosition moves it; both refresh the list.
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.BOMerchantLocationInfo;
import com.lantatia.emulian.utils.ListUtils;

import java.util.List;

/**
 * 商家主营产品地区选着列表Adapter
 */
public class MerchantLocationAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<BOMerchantLocationInfo> locations;
    /**
     * -1 means no row is selected. Any index with no matching row also leaves every row
     * unhighlighted.
     */
    private int selectedPosition = -1;
    private boolean grayBackground;

    public MerchantLocationAdapter(Context context, List<BOMerchantLocationInfo> list, boolean grayBackground) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.locations = list;
        this.grayBackground =grayBackground;
    }

    /**
     * Null or empty input is ignored, so the current rows and selection stay. When a different
     * list is already held, its contents are replaced in place, which also changes the list the
     * constructor received. Otherwise the given list is adopted as is.
     */
    public void setLocations(List<BOMerchantLocationInfo> locations) {
        if (locations != null && locations.size() > 0) {
            if (this.locations != null && this.locations != locations) {
                this.locations.clear();
                this.locations.addAll(locations);
            } else
                this.locations = locations;
            this.selectedPosition = -1;
            notifyDataSetChanged();
        }
    }

    /**
     * 设置当前被选中的项
     */
    public void setSelectedPosition(int posion) {
        this.selectedPosition = posion;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return locations == null ? 0 : locations.size();
    }

    @Override
    public Object getItem(int position) {
        return locations.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = new ViewHolder();
        if (view == null) {
            view = inflater.inflate(R.layout.item_simple_select_list, viewGroup, false);
            holder.titleText = (TextView) view.findViewById(R.id.list_item_text_view);
            holder.icon = (ImageView) view.findViewById(R.id.list_item_img_view);
            holder.layout = view.findViewById(R.id.layout);
            view.setTag(holder);
        } else
            holder = (ViewHolder) view.getTag();
        BOMerchantLocationInfo info = locations.get(i);
        holder.titleText.setText(info.getText());
        // The default colour is set on every bind so a recycled row that was once selected loses
        // its highlight.
        holder.titleText.setTextColor(context.getResources().getColor(R.color.title_color));
        if (i == selectedPosition) {
            holder.titleText.setTextColor(context.getResources().getColor(R.color.main_color));
            // The icon only appears on the selected row and only when that entry has child
            // locations.
            holder.icon.setVisibility(ListUtils.isNotEmpty(info.children) ? View.VISIBLE : View.GONE);
        } else {
            holder.icon.setVisibility(View.GONE);
        }
        // Without grayBackground the row background is left untouched. With it, unselected rows
        // are gray and the selected one is white.
        if (grayBackground) {
            holder.layout.setBackgroundResource(R.color.bg_color_gray);
            if (i == selectedPosition) {
                holder.layout.setBackgroundResource(R.color.white);
            }
        }

        return view;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    static class ViewHolder {
        TextView titleText;
        ImageView icon;
        View layout;
    }
}
