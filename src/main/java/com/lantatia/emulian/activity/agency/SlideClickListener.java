/*
 * Click listener for the agency banner that passes its slide to ActionRouter, using the activity
 * reached through the held BannerCallback as the context.
 */
package com.lantatia.emulian.activity.agency;

import android.view.View;

import com.lantatia.emulian.action.ActionRouter;
import com.lantatia.emulian.bean.SlideInfo;

class SlideClickListener implements View.OnClickListener {
    final BannerCallback outer;
    final SlideInfo slide;

    SlideClickListener(BannerCallback outer, SlideInfo slide) {
        this.outer = outer;
        this.slide = slide;
    }

    @Override
    public void onClick(View view) {
        ActionRouter.routeAction(outer.activity,
                slide);
    }
}
