/*
 * Read-only grid adapter that shows each menu's title and image in a badge-capable image view,
 * with no edit mode and no click handling. The menus list is public and held by reference, so
 * clear() empties the caller's own list. clear() does not call notifyDataSetChanged, so the caller
 * must trigger a redraw afterwards.
 */
package com.lantatia.emulian.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.badgeview.BGABadgeImageView;

import com.baas.tbk884.R;
import com.lantatia.emulian.myhomebutton.entity.MenuEntity;
import com.bumptech.glide.Glide;

import java.util.List;

public class MenuGridAdapter extends BaseAdapter {
    private Context context;
    public List<MenuEntity> menus;
    private LayoutInflater inflater;

    public MenuGridAdapter(Context context, List<MenuEntity> menus) {
        this.context = context;
        this.menus = menus;
        inflater = LayoutInflater.from(context);
    }

    public void clear() {
        if (menus != null) menus.clear();
    }

    @Override
    public int getCount() {
        // A null list reports zero items instead of throwing.
        return menus == null ? 0 : menus.size();
    }

    @Override
    public Object getItem(int position) {
        return menus.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        // On first use the cell views are looked up and cached on the tag; recycled views reuse
        // them.
        if (convertView == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_myhome_button_gridview, null);
            holder.container = (LinearLayout) view.findViewById(R.id.ll_gridview);
            holder.badgeIcon = (BGABadgeImageView) view.findViewById(R.id.iv_gridview);
            holder.titleView = (TextView) view.findViewById(R.id.tv_gridview);
            view.setTag(holder);
        }
        else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        MenuEntity menu = menus.get(position);

        holder.titleView.setText(menu.getTitle());
        // Menus with an image source load it with no placeholder or error drawable. Menus without
        // one fall back to the bundled all_big_ico drawable, with ic_launcher on failure.
        if (menu.getImage_src() != null) {
            Glide.with(context)
                    // 加载图片
                    .load(menu.getImage_src())
                    // 显示
                    .into(holder.badgeIcon);
        }
        else {
            Glide.with(context).load(R.drawable.all_big_ico).placeholder(R.drawable.all_big_ico).error(R.drawable.ic_launcher)
                    .into(holder.badgeIcon);
        }

        return view;
    }

    /**
     * Per-cell view cache stored on the view's tag.
     */
    class ViewHolder {
        LinearLayout container;
        BGABadgeImageView badgeIcon;
        TextView titleView;
    }
}
