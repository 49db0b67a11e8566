/*
 * Switches the fragment's toolbar between a transparent style and a white style as its scroll view
 * moves past the header area.
 */
package com.lantatia.emulian.fragment;

import android.view.View;

import com.baas.tbk884.R;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.utils.DensityUtil;
import com.lantatia.emulian.utils.StatusBarUtils;
import com.lantatia.emulian.view.MyScrollView;

class MeScrollListener2 implements MyScrollView.OnScrollListener {

    MeScrollListener2(MeFragment fragment) {
        this.fragment = fragment;
    }

    final MeFragment fragment;

    @Override
    public void onScroll(int scrollY) {
        scrollY = DensityUtil.pxToDp(fragment.mContext, scrollY);

        // The threshold is 60% of the screen width minus the toolbar and status bar heights. For
        // example, width 1080 px, toolbar 168 px and status bar 72 px give 648 - 168 - 72 = 408,
        // so scrollY 409 switches to the white bar.
        scrollY = DensityUtil.dpToPx(fragment.mContext, scrollY);

        //滚动超过头部区域后切换为白色标题栏
        if (scrollY > (int) (MainApplication.screenWidth * 0.6f) - fragment.getResources()
                .getDimensionPixelSize(R.dimen.toolbar_height) - fragment.getResources().getDimensionPixelSize
                (R.dimen.status_bar_height)) {
            // isToolbarDark records which style is showing; the dark status bar mode and dark
            // icons go with the white background.
            fragment.isToolbarDark = true;
            StatusBarUtils.applyStatusBarMode(true, fragment.getActivity());
            fragment.toolbar.setBackgroundColor(fragment.getResources().getColor(R.color.white));
            fragment.toolbarTitle.setVisibility(View.VISIBLE);
            fragment.settingIcon.setImageResource(R.drawable.icon_set_dark);
            fragment.messageIcon.setImageResource(R.drawable.icon_message_dark);
            fragment.toolbarDivider.setVisibility(View.VISIBLE);
        } else {
            // At or below the threshold, the bar is transparent (color none), the title and
            // divider are hidden, and the non-dark icons are restored.
            fragment.isToolbarDark = false;
            StatusBarUtils.applyStatusBarMode(false, fragment.getActivity());
            fragment.toolbar.setBackgroundColor(fragment.getResources().getColor(R.color.none));
            fragment.toolbarTitle.setVisibility(View.GONE);
            fragment.settingIcon.setImageResource(R.drawable.icon_set);
            fragment.messageIcon.setImageResource(R.drawable.icon_message);
            fragment.toolbarDivider.setVisibility(View.GONE);
        }
    }
}
