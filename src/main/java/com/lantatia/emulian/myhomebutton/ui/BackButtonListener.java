/*
 * Keeps the activity given to its constructor and calls finish on it for any click.
 */
package com.lantatia.emulian.myhomebutton.ui;

import android.view.View;

/**
 * The toolbar's back arrow closes the screen.
 */
class BackButtonListener implements View.OnClickListener
{
    final MenuManageActivity activity;

    BackButtonListener(MenuManageActivity aActivity)
    {
        activity = aActivity;
    }

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}
