/*
 * Handles taps on the Me page menu grid. The title of the tapped entry in homeMenus decides the
 * action. The entry whose title equals the literal checked here opens the menu management screen
 * after a login check, with the user's menus and all menus as extras. Any other tap routes the
 * userMenus entry at the same position.
 */
package com.lantatia.emulian.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lantatia.emulian.action.ActionRouter;
import com.lantatia.emulian.activity.LoginActivity;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.myhomebutton.entity.MenuEntity;
import com.lantatia.emulian.myhomebutton.ui.MenuManageActivity;

import java.io.Serializable;

class MeMenuItemClickListener implements AdapterView.OnItemClickListener {

    final HomeMenuLoadCallback parent;

    MeMenuItemClickListener(HomeMenuLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView,
                            View view,
                            int position,
                            long id) {
        Intent intent = new Intent();
        if (((MenuEntity) parent.outerFragment.homeMenus.get(position)).getTitle().equals("更多")) {
            // A userid of 0 is treated as signed out, so the login screen opens and the management
            // screen is not reached.
            if (MainApplication.getCurrentUser().userid == 0) {
                LoginActivity.start(parent.outerFragment.activity);
                return;
            }
            intent.setClass(parent.outerFragment.activity, MenuManageActivity.class);
            // The casts throw ClassCastException unless both menu lists are Serializable at
            // runtime, so their types must stay serializable for these extras.
            intent.putExtra("myhomepage", (Serializable) parent.outerFragment.userMenus);
            intent.putExtra("indexDataAll", (Serializable) parent.outerFragment.allMenus);
            parent.outerFragment.startActivity(intent);
        } else {
            ActionRouter.routeAction(parent.outerFragment.getActivity(), parent.outerFragment.userMenus.get(position));
        }
    }
}
