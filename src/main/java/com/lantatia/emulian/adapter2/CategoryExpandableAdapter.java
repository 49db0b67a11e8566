/*
 * Drives an expandable list of menu categories in which each group row shows the category title
 * and owns exactly one child row, a four-column grid of that category's menus served by a new
 * ChildMenuAdapter. Each time a child row is built, the grid is given the selected-menu list that
 * MainApplication loads under ConfigStore.USERS_TEMP_KEY. The edit-mode flag lives here and is
 * passed into each child adapter, and enterEditMode and exitEditMode call notifyDataSetChanged so
 * the grids are rebuilt with the new flag. Taps on grid cells are forwarded to
 * MenuManageActivity.onEntityClick.
 */
package com.lantatia.emulian.adapter2;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.myhomebutton.entity.MenuEntity;
import com.lantatia.emulian.myhomebutton.ui.MenuManageActivity;
import com.lantatia.emulian.myhomebutton.widget.MyGridView;
import com.lantatia.emulian.prefs.ConfigStore;

import java.util.List;

public class CategoryExpandableAdapter extends BaseExpandableListAdapter implements
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private LayoutInflater inflater;
    private MenuManageActivity activity;
    private List<MenuEntity> groups;
    /**
     * Overwritten on every getChildView call, so this and childAdapter refer only to the most
     * recently built grid.
     */
    private MyGridView gridView;
    private ChildMenuAdapter childAdapter;
    private boolean editMode;

    public CategoryExpandableAdapter(MenuManageActivity activity, List<MenuEntity> groups) {
        this.activity = activity;
        this.groups = groups;
        inflater = LayoutInflater.from(activity);
    }

    public void exitEditMode() {
        editMode = false;
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void enterEditMode() {
        editMode = true;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.items_myhome_button_cate_parent, null);

            holder = new GroupViewHolder();

            holder.titleView = (TextView) convertView.findViewById(R.id.tv_item_cate_name);
            convertView.setTag(holder);
        }
        else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        holder.titleView.setText(groups.get(groupPosition).getTitle());

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group has one child, the whole grid of its menus, so the child position passed in
        // is always 0.
        return 1;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the group's entire child list rather than one entry, matching the single-child
        // layout.
        return groups.get(groupPosition).getChilds();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        // convertView is ignored and a fresh grid and adapter are built on each call, so the grid
        // always picks up the current editMode and the latest saved selection.
        convertView = inflater.inflate(R.layout.items_myhome_button_cate_grid_child, null);
        gridView = (MyGridView) convertView.findViewById(R.id.gv_toolbar);
        gridView.setNumColumns(4);
        gridView.setGravity(Gravity.CENTER);
        // Unchecked cast: whatever was saved under USERS_TEMP_KEY is assumed to be a List of
        // MenuEntity.
        List<MenuEntity> selectedMenus = (List<MenuEntity>) ((MainApplication) activity.getApplication())
                .loadObject(ConfigStore.USERS_TEMP_KEY);
        childAdapter = new ChildMenuAdapter(activity, groups.get(groupPosition).getChilds(), selectedMenus, editMode,
                (MainApplication) activity.getApplication());
        gridView.setAdapter(childAdapter);
        // One instance of this adapter listens to every grid it builds; the parent argument tells
        // the handlers which grid fired.
        gridView.setOnItemClickListener(this);
        gridView.setOnItemLongClickListener(this);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false means the expandable list does not select child rows, so cell taps are
        // left to the inner grid's own listeners.
        return false;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returns false, so the long press is reported as not consumed.
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition asks that grid's ChildMenuAdapter, which returns the MenuEntity at
        // this index.
        MenuEntity entity = (MenuEntity) parent.getItemAtPosition(position);
        if (entity != null) activity.onEntityClick(entity);
    }

    /**
     * Caches the group row's title view on the view's tag, so recycled group rows skip
     * findViewById.
     */
    class GroupViewHolder {
        TextView titleView;
        ImageView iconView;
    }
}
