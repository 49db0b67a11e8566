/*
 * Routes a tapped news gallery slide to its action through ActionRouter, using the news fragment's
 * host activity.
 */
package com.lantatia.emulian.fragment;

import com.lantatia.emulian.action.ActionRouter;
import com.lantatia.emulian.adapter.GalleryAdapter;
import com.lantatia.emulian.bean.SlideInfo;

class NewsGalleryClickListener implements GalleryAdapter.OnPageClickListener {

    final NewsFragment fragment;

    NewsGalleryClickListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, Object data) {
        // Items that are not SlideInfo, null included, do nothing.
        if (!(data instanceof SlideInfo)) return;

        SlideInfo slideInfo = (SlideInfo) data;
        ActionRouter.routeAction(fragment.getActivity(), slideInfo);
    }

}
