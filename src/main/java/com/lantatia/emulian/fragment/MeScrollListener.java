/*
 * Switches MeBOFragment's header between a transparent style and a white style as its scroll view
 * moves. Once the offset passes 60% of the screen width minus the toolbar and status bar heights,
 * the header turns white with dark icons, an extra title item and a bottom line. Otherwise it
 * reverts to the transparent style.
 */
package com.lantatia.emulian.fragment;

import android.view.View;

import com.baas.tbk884.R;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.utils.DensityUtil;
import com.lantatia.emulian.utils.StatusBarUtils;
import com.lantatia.emulian.view.MyScrollView;

/**
 * 滚动监听
 */
class MeScrollListener implements MyScrollView.OnScrollListener {
    final MeBOFragment fragment;

    MeScrollListener(MeBOFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(int y) {
        // y is converted to dp and back to px before the comparison, so the value tested is y
        // after that round trip, not y itself.
        int locationY = DensityUtil.pxToDp(fragment.context, y);

        // For example, a screen width of 1080, toolbar of 168 px and status bar of 72 px give 648
        // - 168 - 72 = 408, so the white style starts above 408 px.
        if (DensityUtil.dpToPx(fragment.context, locationY)
                > (int) (MainApplication.screenWidth * 0.6f) - fragment.getResources().getDimensionPixelSize(R.dimen.toolbar_height) - fragment.getResources().getDimensionPixelSize
                (R.dimen.status_bar_height)) {
            fragment.titleBarDark = true;
            StatusBarUtils.applyStatusBarMode(true, fragment.getActivity());
            fragment.headerBackground.setBackgroundColor(fragment.getResources().getColor(R
                    .color.white));
            fragment.titleRightExtra.setVisibility(View.VISIBLE);
            fragment.settingIcon.setImageResource(R.drawable.icon_set_dark);
            fragment.messageIcon.setImageResource(R.drawable.icon_message_dark);
            fragment.titleBottomLine.setVisibility(View.VISIBLE);
        } else {
            fragment.titleBarDark = false;
            StatusBarUtils.applyStatusBarMode(false, fragment.getActivity());
            fragment.headerBackground.setBackgroundColor(fragment.getResources().getColor(R
                    .color.none));
            fragment.titleRightExtra.setVisibility(View.GONE);
            fragment.settingIcon.setImageResource(R.drawable.icon_set);
            fragment.messageIcon.setImageResource(R.drawable.icon_message);
            fragment.titleBottomLine.setVisibility(View.GONE);
        }
    }
}
