package com.lantatia.emulian.myhomebutton.ui;

import android.view.View;

import com.lantatia.emulian.prefs.ConfigStore;

import java.io.Serializable;

/**
 * Enters edit mode, the reverse of CompleteClickListener: the editing grid with its placeholder
 * shows, and the current selection is written to "UsersTemp", which CompleteClickListener later
 * commits.
 */
class EditButtonListener implements View.OnClickListener
{
    final MenuManageActivity activity;

    EditButtonListener(MenuManageActivity aActivity)
    {
        activity = aActivity;
    }

    @Override
    public void onClick(View v)
    {
        activity.titleView.setText("编辑应用");
        activity.completeView.setVisibility(View.VISIBLE);
        activity.myAppLayout.setVisibility(View.GONE);
        MenuManageActivity.addPlaceholder();
        MenuManageActivity.app.saveObject((Serializable) MenuManageActivity.selectedMenus, ConfigStore.USERS_TEMP_KEY);
        MenuManageActivity.allGrid.setVisibility(View.VISIBLE);
        MenuManageActivity.selectedAdapter.enterEditMode();

        if (MenuManageActivity.groupAdapter != null)
        {
            MenuManageActivity.groupAdapter.enterEditMode();
        }
    }
}
