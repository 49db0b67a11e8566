package com.lantatia.emulian.myhomebutton.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * A long press on the category list enters edit mode, as the edit button does.
 */
class EditLongClickListener implements AdapterView.OnItemLongClickListener
{
    final MenuManageActivity activity;

    EditLongClickListener(MenuManageActivity aActivity)
    {
        activity = aActivity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
    {
        activity.editView.performClick();
        return true;
    }
}
