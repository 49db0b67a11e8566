package com.lantatia.emulian.myhomebutton.ui;

import android.view.View;
import android.widget.AdapterView;

import com.lantatia.emulian.myhomebutton.entity.MenuEntity;

/**
 * A tap on one of the user's entries opens it; the placeholder entry does nothing.
 */
class NormalItemClickListener implements AdapterView.OnItemClickListener
{
    final MenuManageActivity activity;

    NormalItemClickListener(MenuManageActivity aActivity)
    {
        activity = aActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        MenuEntity entity = (MenuEntity) parent.getItemAtPosition(position);
        if (entity != null && !"tupian".equals(entity.getAid()))
        {
            activity.onEntityClick(entity);
        }
    }
}
