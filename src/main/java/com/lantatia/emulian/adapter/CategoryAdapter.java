/*
 * Binds a list of Category items to grid cells that show catname, and reuses cells through a
 * ViewHolder tag. The constructor also works out itemWidth from MainApplication.screenWidth and a
 * margin converted with ScreenUtil's widthDip.
 */
package com.lantatia.emulian.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.Category;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.utils.DensityUtil;
import com.lantatia.emulian.utils.ScreenUtil;

import java.util.List;

public class CategoryAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<Category> categories;
    private int itemWidth;

    public CategoryAdapter(Context context, List<Category> categories) {
        this.context = context;
        this.categories = categories;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The context is cast to Activity for ScreenUtil, so building this adapter with any other
        // kind of Context throws ClassCastException.
        final float widthDip = ScreenUtil.getInstance((Activity)context).widthDip;
        // Half the screen width after subtracting DensityUtil.dpToPx(12, widthDip). For example, a
        // 1080 px screen and a 36 px result give (1080 - 36) / 2 = 522 px.
        itemWidth  = (MainApplication.screenWidth - DensityUtil.dpToPx(
                12.0F, widthDip)) / 2;
    }

    @Override
    public int getCount() {
        // A null list reports zero cells, so the grid stays empty instead of failing.
        return categories != null ? categories.size() : 0;
    }

    @Override
    public Category getItem(int pos) {
        return categories.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // New cells inflate the layout once and store their holder as the tag. Recycled cells read
        // the holder back, so findViewById runs only once per cell.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_clasify_gridview, parent,false);
            holder = new ViewHolder();
            holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Category category = getItem(pos);
        holder.nameTv.setText(category.catname);
        return convertView;
    }

    class ViewHolder {
        TextView nameTv;
    }


}
