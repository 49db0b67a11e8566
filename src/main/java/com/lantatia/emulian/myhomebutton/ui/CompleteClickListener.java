/*
 * Handles the complete button that ends edit mode on the menu management screen. It restores the
 * normal header and grids, takes both adapters out of edit mode, and then has the activity persist
 * and upload the edited selection.
 */
package com.lantatia.emulian.myhomebutton.ui;

import android.view.View;

class CompleteClickListener implements View.OnClickListener
{
    final MenuManageActivity activity;

    CompleteClickListener(MenuManageActivity aActivity)
    {
        activity = aActivity;
    }

    @Override
    public void onClick(View v)
    {
        activity.titleView.setText("更多功能");
        activity.completeView.setVisibility(View.GONE);
        activity.myAppLayout.setVisibility(View.VISIBLE);
        MenuManageActivity.smallAdapter.notifyDataSetChanged();
        MenuManageActivity.selectedAdapter.notifyDataSetChanged();
        MenuManageActivity.allGrid.setVisibility(View.GONE);
        // Strips the trailing placeholder from the shared selected list before refreshUsers saves
        // and uploads the selection.
        MenuManageActivity.stripPlaceholder();
        MenuManageActivity.selectedAdapter.exitEditMode();

        // groupAdapter is a static field that stays null until buildGroups runs.
        if (MenuManageActivity.groupAdapter != null)
        {
            MenuManageActivity.groupAdapter.exitEditMode();
        }
        activity.refreshUsers(MenuManageActivity.selectedAdapter);
    }
}
