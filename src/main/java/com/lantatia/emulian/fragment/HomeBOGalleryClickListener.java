/*
 * Opens the target of a tapped gallery slide through ActionRouter, using the host activity.
 */
package com.lantatia.emulian.fragment;

import com.lantatia.emulian.action.ActionRouter;
import com.lantatia.emulian.adapter.GalleryAdapter;
import com.lantatia.emulian.bean.SlideInfo;

class HomeBOGalleryClickListener implements GalleryAdapter.OnPageClickListener {
    final HomeBOFragment fragment;

    HomeBOGalleryClickListener(HomeBOFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, Object data) {
        // Items that are not SlideInfo, null included, are ignored.
        if (!(data instanceof SlideInfo)) return;
        SlideInfo slideInfo = (SlideInfo) data;
        ActionRouter.routeAction(fragment.getActivity(), slideInfo);
    }
}
