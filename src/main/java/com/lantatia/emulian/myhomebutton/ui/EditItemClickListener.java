package com.lantatia.emulian.myhomebutton.ui;

import android.view.View;
import android.widget.AdapterView;

import com.lantatia.emulian.myhomebutton.entity.MenuEntity;

/**
 * Routes a tapped list item that is a menu entry like a grid cell; the cells themselves are
 * handled by CategoryExpandableAdapter.
 */
class EditItemClickListener implements AdapterView.OnItemClickListener
{
    final MenuManageActivity activity;

    EditItemClickListener(MenuManageActivity aActivity)
    {
        activity = aActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof MenuEntity)
        {
            activity.onEntityClick((MenuEntity) item);
        }
    }
}
