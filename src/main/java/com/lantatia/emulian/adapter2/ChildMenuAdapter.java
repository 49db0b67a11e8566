/*
 * Supplies the cells of one category grid, each showing a child menu's icon and title. In edit
 * mode it also shows a badge that adds the menu to the user's selection or removes it. The edit
 * flag is fixed when the adapter is built, and CategoryExpandableAdapter builds a new instance
 * whenever its grids are redrawn. Each cell's badge gets a MenuSelectListener bound to that cell's
 * entity, and that listener performs the toggle.
 */
package com.lantatia.emulian.adapter2;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.myhomebutton.entity.MenuEntity;
import com.bumptech.glide.Glide;

import java.util.List;

public class ChildMenuAdapter extends BaseAdapter {
    /**
     * Package-private so MenuSelectListener can use it to show its toast.
     */
    Context context;
    private List<MenuEntity> menus;
    private List<MenuEntity> selectedMenus;
    private boolean editMode = false;
    private MainApplication app;

    public ChildMenuAdapter(Context context, List<MenuEntity> menus, List<MenuEntity> selectedMenus,
                            boolean editMode, MainApplication app) {
        this.context = context;
        this.menus = menus;
        this.editMode = editMode;
        this.app = app;
        this.selectedMenus = selectedMenus;
    }

    @Override
    public int getCount() {
        return menus.size();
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
        ChildViewHolder holder = null;
        View view;
        if (convertView == null) {
            // 获取convertView视图
            view = LayoutInflater.from(context).inflate(R.layout.items_myhome_button_cate_child, null);
            // new一个ViewHolder
            holder = new ChildViewHolder();
            // 初始化ViewHolder里面的控件
            holder.nameView = (TextView) view.findViewById(R.id.tv_item_cate_child_name);
            holder.deleteView = (ImageView) view.findViewById(R.id.delete_img);
            holder.iconView = (ImageView) view.findViewById(R.id.icon_img);
            holder.background = (LinearLayout) view.findViewById(R.id.ll_gridview_bg);
            // 将holder放进view中
            view.setTag(holder);
        }
        else {
            view = convertView;

            // 从view中取出holder
            holder = (ChildViewHolder) view.getTag();
        }

        // The entity is looked up on every bind because a recycled view may have shown a different
        // position before.
        MenuEntity entity = menus.get(position);

        // In edit mode, entities with editStatus "1" get no badge and a white cell. All others get
        // a grey cell, with the del badge when isSelect() is true and the add badge when it is
        // false.
        if (editMode) {
            // The badge is made visible first and hidden again below for editStatus "1", so a
            // recycled cell never keeps a stale GONE or VISIBLE state.
            holder.deleteView.setVisibility(View.VISIBLE);

            if ("1".equals(entity.getEditStatus())) {
                holder.deleteView.setVisibility(View.GONE);
                holder.background.setBackgroundColor(Color.parseColor("#ffffff"));
            }
            else {
                holder.background.setBackgroundColor(Color.parseColor("#E8E8E8"));
                if (entity.isSelect()) {
                    holder.deleteView.setBackgroundResource(R.drawable.menu_del);
                }
                else {
                    holder.deleteView.setBackgroundResource(R.drawable.menu_add);
                }
                holder.background.setBackgroundColor(Color.parseColor("#E8E8E8"));
            }

        }
        else {
            // Outside edit mode the badge is hidden and the cell reset to white, clearing any grey
            // left on a recycled view.
            holder.deleteView.setVisibility(View.GONE);
            holder.background.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        // 删除按钮事件
        holder.deleteView.setOnClickListener(new MenuSelectListener(this, entity));

        // Glide loads the entity's image into the icon and shows ic_launcher while loading and on
        // failure; starting a new load into the same view replaces any request still pending from
        // its earlier position.
        Glide.with(context).load(entity.getImage_src()).placeholder(R.drawable.ic_launcher).error(R.drawable.ic_launcher)
                .into(holder.iconView);
        holder.nameView.setText(entity.getTitle());

        return view;
    }

    /**
     * Holds the four cell views on the view's tag, so a recycled cell skips findViewById.
     */
    private class ChildViewHolder {
        private TextView nameView;
        private ImageView deleteView;
        private ImageView iconView;
        private LinearLayout background;
    }

}
