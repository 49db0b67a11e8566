/*
 * Routes a tapped gallery page on MainActivity through ActionRouter when the page's object is a
 * SlideInfo.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.adapter.GalleryAdapter;
import com.lantatia.emulian.bean.SlideInfo;

class MainSlideItemClickListener implements GalleryAdapter.OnPageClickListener {
    final MainActivity activity;

    MainSlideItemClickListener(MainActivity mainactivity) {
        activity = mainactivity;
    }

    @Override
    public void onItemClick(int position, Object object) {
        // Pages that carry any other object type, or null, are ignored because instanceof is false
        // for them.
        if (object instanceof SlideInfo)
            com.lantatia.emulian.action.ActionRouter.routeAction(activity, (SlideInfo) object);
    }
}
