/*
 * Switches the home header between two looks as the NestedScrollView scrolls, comparing scrollY
 * with threshold. Below it the bar gets a gradient background, the shadow is hidden and the
 * location text is white. At or above it the bar takes the primary colour, the shadow shows, and
 * the dark message icon and title colour are used. Every scroll event reapplies the whole look,
 * and lightStatusBar records the status bar mode chosen.
 */
package com.lantatia.emulian.fragment;

import android.os.Build;
import android.support.v4.widget.NestedScrollView;
import android.view.View;

import com.baas.tbk884.R;
import com.lantatia.emulian.utils.StatusBarUtils;

class HomeScrollChangeListener implements NestedScrollView.OnScrollChangeListener {
    final HomeFragment fragment;
    final int threshold;

    HomeScrollChangeListener(HomeFragment fragment, int threshold) {
        this.fragment = fragment;
        this.threshold = threshold;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The boundary is exclusive: with threshold 300, scrollY 299 keeps the gradient look and
        // scrollY 300 switches to the solid bar.
        if (scrollY < threshold) {
            StatusBarUtils.applyStatusBarMode(false, fragment.getActivity());
            // Kept in step with the applyStatusBarMode call above so the fragment knows the current
            // status bar mode.
            fragment.lightStatusBar = false;
            fragment.appBar.setBackgroundResource(R.drawable.bg_gradient_black_to_white_);
            fragment.toolbarShadow.setVisibility(View.GONE);
            fragment.messageIcon.setImageResource(R.drawable.icon_message);
            fragment.searchText.setBackgroundResource(R.drawable.bg_round_white_translucence);
            fragment.locationText.setTextColor(fragment.getResources().getColor(R.color.white));
            // Relative compound drawables need API 17, so below that level the location icon is
            // left unchanged in both looks.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                fragment.locationText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        fragment.getResources().getDrawable(R.drawable.icon_home_place2), null, null, null);
            }
        } else {
            // Mirror of the branch above: each view set there is set here too, so the two looks
            // fully replace each other.
            StatusBarUtils.applyStatusBarMode(true, fragment.getActivity());
            fragment.lightStatusBar = true;
            fragment.appBar.setBackgroundColor(fragment.getResources().getColor(R.color.colorPrimary));
            fragment.toolbarShadow.setVisibility(View.VISIBLE);
            fragment.messageIcon.setImageResource(R.drawable.icon_message_dark);
            fragment.searchText.setBackgroundResource(R.drawable.bg_round_gray_50tran);
            fragment.locationText.setTextColor(fragment.getResources().getColor(R.color.title_color));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                fragment.locationText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        fragment.getResources().getDrawable(R.drawable.icon_home_place), null, null, null);
            }
        }
    }
}
