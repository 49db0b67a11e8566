/*
 * Opens MenuManageActivity when the 全部 tile of the home grid is tapped, passing the full category
 * list as the indexDataAll extra; taps on other tiles do nothing.
 */
package com.lantatia.emulian.myhomebutton.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lantatia.emulian.myhomebutton.entity.MenuEntity;

import java.io.Serializable;

class MenuItemClickListener implements AdapterView.OnItemClickListener
{
    final MenuDataCallback callback;

    MenuItemClickListener(MenuDataCallback aCallback)
    {
        callback = aCallback;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Intent intent = new Intent();

        // position indexes straight into activity.menus because the grid's current adapter was
        // built over that same list.
        MenuEntity menuEntity = callback.activity.menus.get(position);
        String title = menuEntity.getTitle();
        if(title.equals("全部"))
        {
            intent.setClass(callback.activity, MenuManageActivity.class);
            intent.putExtra("indexDataAll", (Serializable)callback.activity.allMenus);
            callback.activity.startActivity(intent);
        }
    }
}
