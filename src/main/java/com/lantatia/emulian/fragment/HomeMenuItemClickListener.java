/*
 * Handles taps on the home menu grid: the "更多" cell opens MenuManageActivity with the bottom and
 * full menu lists, or the login screen when nobody is signed in; any other cell is routed through
 * ActionRouter.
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

/**
 * 点击菜单
 */
class HomeMenuItemClickListener implements AdapterView.OnItemClickListener {
    final HomeDataCallback callback;

    HomeMenuItemClickListener(HomeDataCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // Position indexes bottomMenus; as HomeDataCallback builds them, bottomMenus is extraMenus
        // plus a final "更多" entry, so every other position finds the same entry in
        // extraMenus.get(position) below.
        if (((MenuEntity) callback.homeFragment.bottomMenus.get(position)).getTitle().equals("更多")) {
            // A userid of 0 is treated as signed out and sends the user to log in instead.
            if (MainApplication.getCurrentUser().userid == 0) {
                LoginActivity.start(callback.homeFragment.context);
            } else {
                intent.setClass(callback.homeFragment.context, MenuManageActivity.class);
                // 底部栏菜单
                intent.putExtra("myhomepage", (Serializable) callback.homeFragment.extraMenus);
                // 所有菜单
                intent.putExtra("indexDataAll", (Serializable) callback.homeFragment.homeMenus);
                callback.homeFragment.startActivity(intent);
            }
        } else {
            ActionRouter.routeAction(callback.homeFragment.getActivity(), callback.homeFragment.extraMenus.get(position));
        }
    }
}
