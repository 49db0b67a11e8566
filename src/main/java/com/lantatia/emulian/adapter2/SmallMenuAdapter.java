/*
 * Backs the compact grid of the user's chosen menus and works like EditableMenuAdapter, except
 * that it inflates the small item layout and attaches SmallDeleteListener. The list is shared by
 * reference with the caller. Deletes and drag moves change that list in place and save it through
 * MainApplication.saveObject under USERS_TEMP_KEY. Edit mode controls the badges and backgrounds,
 * and the "tupian" entry is drawn as an empty slot.
 */
package com.lantatia.emulian.adapter2;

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
import com.lantatia.emulian.myhomebutton.drag.MenuDragListener;
import com.lantatia.emulian.myhomebutton.entity.MenuEntity;
import com.lantatia.emulian.myhomebutton.ui.MenuManageActivity;
import com.lantatia.emulian.prefs.ConfigStore;
import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SmallMenuAdapter extends BaseAdapter implements MenuDragListener {
    /**
     * Replaced by the constructor argument, so this default list only matters if the caller passes
     * it in unchanged.
     */
    List<MenuEntity> menus = new ArrayList<>();
    private boolean editMode = false;
    /**
     * Package-private so SmallDeleteListener can reach app, activity and menus without accessors.
     */
    MainApplication app;
    MenuManageActivity activity;

    class SmallMenuItemHolder {
        public TextView nameView;
        public ImageView iconView;
        public ImageView deleteView;
        public View container;
        public LinearLayout background;
    }

    public SmallMenuAdapter(MenuManageActivity activity, MainApplication app, List<MenuEntity> menus) {
        this.activity = activity;
        this.app = app;
        this.menus = menus;
    }

    public void enterEditMode() {
        editMode = true;
        notifyDataSetChanged();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        MenuEntity entity = menus.get(position);
        SmallMenuItemHolder holder;
        View view;
        if (convertView == null) {
            holder = new SmallMenuItemHolder();
            view = LayoutInflater.from(activity).inflate(R.layout.myhome_button_view_item_small, null);
            holder.deleteView = (ImageView) view.findViewById(R.id.delete_img);
            holder.iconView = (ImageView) view.findViewById(R.id.icon_img);
            holder.nameView = (TextView) view.findViewById(R.id.name_tv);
            holder.container = view.findViewById(R.id.item_container);
            holder.background = (LinearLayout) view.findViewById(R.id.ll_gridview_bg);
            view.setTag(holder);
        }
        else {
            view = convertView;
            holder = (SmallMenuItemHolder) convertView.getTag();
        }

        // Rebound on every bind with the current position, so a recycled cell's badge removes the
        // entry it shows now.
        holder.deleteView.setOnClickListener(new SmallDeleteListener(this, position));
        // Resetting visibility first undoes the INVISIBLE state a recycled "tupian" cell may still
        // carry.
        holder.iconView.setVisibility(View.VISIBLE);
        holder.nameView.setVisibility(View.VISIBLE);
        //editStatus为1时不显示删除视图
        if (editMode) {
            // Locked entries show a white, badge-less cell even in edit mode.
            if ("1".equals(entity.getEditStatus())) {
                holder.deleteView.setVisibility(View.GONE);
                holder.background.setBackgroundColor(Color.parseColor("#ffffff"));
            }
            else {
                // Removable entries get a visible badge on grey, unless the check below marks the
                // entry as the "tupian" slot.
                holder.deleteView.setVisibility(View.VISIBLE);
                holder.background.setBackgroundColor(Color.parseColor("#E8E8E8"));
                // For the "tupian" entry the badge, icon and name are hidden, and
                // setBackgroundResource swaps the white color for the icon_replace drawable.
                if (menus.get(position).getAid().equals("tupian")) {
                    holder.deleteView.setVisibility(View.GONE);
                    holder.iconView.setVisibility(View.INVISIBLE);
                    holder.nameView.setVisibility(View.INVISIBLE);
                    holder.background.setBackgroundColor(Color.parseColor("#ffffff"));
                    holder.background.setBackgroundResource(R.drawable.icon_replace);
                }
                else {
                    holder.iconView.setVisibility(View.VISIBLE);
                    holder.nameView.setVisibility(View.VISIBLE);
                }
            }

        }
        else {
            // Leaving edit mode hides every badge and restores the white background.
            holder.deleteView.setVisibility(View.GONE);
            holder.background.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        Glide.with(activity).load(entity.getImage_src()).placeholder(R.drawable.ic_launcher).error(R.drawable.ic_launcher)
                .into(holder.iconView);
        holder.nameView.setText(entity.getTitle());
        // The container is always white; only the inner background reflects the mode.
        holder.container.setBackgroundColor(Color.WHITE);

        return view;
    }

    /**
     * Refills the shared list object instead of replacing it, so callers holding getMenus see the
     * change; no redraw is triggered here.
     */
    public void setMenus(List<MenuEntity> menus) {
        this.menus.clear();
        this.menus.addAll(menus);
    }

    public List<MenuEntity> getMenus() {
        return menus;
    }

    public boolean isEditMode() {
        return editMode;
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Reorders only when toPosition is inside the list. For example, with [A,B,C], moving 2 to
        // 0 removes C to give [A,B] and inserts it to give [C,A,B]. The result is saved under
        // USERS_TEMP_KEY and the grid is redrawn.
        if (toPosition < menus.size()) {
            MenuEntity from = menus.remove(fromPosition);
            menus.add(toPosition, from);
            app.saveObject((Serializable) menus, ConfigStore.USERS_TEMP_KEY);
            notifyDataSetChanged();
        }
    }

    public void exitEditMode() {
        editMode = false;
        notifyDataSetChanged();
    }
}
