/*
 * Handles a tap on the add or remove badge of a category cell. When the entity is not yet
 * selected, it first calls stripPlaceholder and then, if hasEnoughSelected reports the limit
 * reached, shows a short toast and stops without toggling. For an entity that is already selected,
 * both checks are skipped and toggleEntity runs directly.
 */
package com.lantatia.emulian.adapter2;

import android.view.View;
import android.widget.Toast;

import com.lantatia.emulian.myhomebutton.entity.MenuEntity;
import com.lantatia.emulian.myhomebutton.ui.MenuManageActivity;

class MenuSelectListener implements View.OnClickListener {
    final ChildMenuAdapter adapter;

    final MenuEntity entity;

    MenuSelectListener(ChildMenuAdapter adapter, MenuEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        if (!entity.isSelect()) {
            // Runs before the limit check, so it also happens when the add is refused.
            MenuManageActivity.stripPlaceholder();
            boolean hasEnough = MenuManageActivity.hasEnoughSelected();
            if (hasEnough) {
                Toast.makeText(adapter.context, "最大可选取数量为3", Toast.LENGTH_SHORT).show();
                return;
            }

            MenuManageActivity activity = new MenuManageActivity();
            activity.toggleEntity(entity);
        }
        else {
            MenuManageActivity activity = new MenuManageActivity();
            activity.toggleEntity(entity);
        }
    }

}
