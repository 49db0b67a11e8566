package com.lantatia.emulian.myhomebutton.ui;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * Consumes taps on a category header, so the groups, all expanded in buildGroups, stay open.
 */
class GroupClickListener implements ExpandableListView.OnGroupClickListener
{
    final MenuManageActivity activity;

    GroupClickListener(MenuManageActivity aActivity)
    {
        activity = aActivity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
    {
        return true;
    }
}
