/*
 * Binds home-menu entries to cells, each with an icon loaded by URL through FrescoUtil and a title
 * whose colour may come from the entry. When a cell is first inflated, the holder keeps the
 * title's original colours. A recycled cell can then be reset when its new entry has no colour of
 * its own.
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.HomeMenu;
import com.lantatia.emulian.utils.FrescoUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 首页菜单项适配器
 */

public class HomeMenuAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<HomeMenu> menuItems;

    public HomeMenuAdapter(Context context, List<HomeMenu> menuItems) {
        this.context = context;
        this.menuItems = menuItems;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return menuItems == null ? 0 : menuItems.size();
    }

    @Override
    public HomeMenu getItem(int position) {
        return menuItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_home_menu, parent, false);
            convertView.setTag(holder);

            holder.iconView = (SimpleDraweeView) convertView.findViewById(R.id.icon_iv);
            holder.nameView = (TextView) convertView.findViewById(R.id.name_tv);
            // This is captured once, from the freshly inflated layout, before any entry's colour
            // is applied. Capturing it from a recycled view would pick up a previous entry's
            // colour instead.
            holder.defaultTextColors = holder.nameView.getTextColors();
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        HomeMenu menu = getItem(position);
        // The image URL is set on every bind, so a recycled cell switches to the new entry's icon.
        FrescoUtil.setImageUrl(holder.iconView, menu.image_url);
        holder.nameView.setText(menu.title); // 设置字体颜色
        // text_style is a colour string for Color.parseColor, such as "#FF3300"; a string it
        // cannot parse throws IllegalArgumentException. A null or empty value uses the layout's
        // default colour.
        if(!TextUtils.isEmpty(menu.text_style)) {
            holder.nameView.setTextColor(Color.parseColor(menu.text_style));
        } else {
            // Without this reset, a recycled cell would keep whatever colour was parsed for the
            // entry that used it before.
            holder.nameView.setTextColor(holder.defaultTextColors);
        }

        return convertView;
    }

    private class ViewHolder {
        private SimpleDraweeView iconView;
        private TextView nameView;
        private ColorStateList defaultTextColors;
    }
}
