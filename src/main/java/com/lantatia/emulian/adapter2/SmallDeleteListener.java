/*
 * Handles a tap on the delete badge of one SmallMenuAdapter cell. In order, it clears the entity's
 * selection, removes the entity at the index captured at bind time, calls addPlaceholder and saves
 * the list under USERS_TEMP_KEY.
 */
package com.lantatia.emulian.adapter2;

import android.view.View;

import com.lantatia.emulian.myhomebutton.entity.MenuEntity;
import com.lantatia.emulian.myhomebutton.ui.MenuManageActivity;
import com.lantatia.emulian.prefs.ConfigStore;

import java.io.Serializable;

class SmallDeleteListener implements View.OnClickListener {
    final SmallMenuAdapter adapter;
    final int position;
    SmallDeleteListener(SmallMenuAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        MenuEntity select_zero = adapter.menus.get(position);
        adapter.activity.clearSelection(select_zero);
        adapter.menus.remove(position);
        MenuManageActivity.addPlaceholder();
        adapter.app.saveObject((Serializable) adapter.menus, ConfigStore.USERS_TEMP_KEY);
    }
}
