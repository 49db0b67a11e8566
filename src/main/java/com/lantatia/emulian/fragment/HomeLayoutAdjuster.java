/*
 * Sets the content view's height to the screen height minus the title and tab bar heights read at
 * run time. It must therefore run after those bars are laid out, because until then getHeight
 * returns 0.
 */
package com.lantatia.emulian.fragment;

import android.view.ViewGroup;

import com.lantatia.emulian.core.MainApplication;

/**
 * 让内容区的高度填满标题栏与底栏之外的屏幕高度
 */
class HomeLayoutAdjuster implements Runnable {
    final HomeBOFragment homeFragment;
    HomeLayoutAdjuster(HomeBOFragment f) {
        homeFragment=f;
    }

    @Override
    public void run() {
        ViewGroup.LayoutParams lp = homeFragment.contentView.getLayoutParams();
        // For example, 1920 − 150 − 144 + 1 = 1627 pixels.
        lp.height = MainApplication.screenHeight - homeFragment.titleBar.getHeight() -homeFragment. tabBar.getHeight() + 1;
        homeFragment.contentView.setLayoutParams(lp);
    }
}
