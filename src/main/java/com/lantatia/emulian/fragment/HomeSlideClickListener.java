/*
 * Banner page click handler: data that is a SlideInfo is routed through ActionRouter with the
 * fragment's activity, and any other data is ignored.
 */
package com.lantatia.emulian.fragment;

import com.lantatia.emulian.action.ActionRouter;
import com.lantatia.emulian.adapter.GalleryAdapter;
import com.lantatia.emulian.bean.SlideInfo;

class HomeSlideClickListener implements GalleryAdapter.OnPageClickListener {
    final HomeFragment fragment;

    HomeSlideClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, Object data) {
        if (data instanceof SlideInfo) {
            ActionRouter.routeAction(fragment.getActivity(), (SlideInfo) data);
        }
    }
}
