/*
 * Switches the source detail toolbar between a transparent look and a white, titled look as the
 * app bar collapses. On the first callback it measures a threshold into activity.tabIndex, and
 * later calls compare each offset with that value. Nothing is restyled while the loading view is
 * visible. Below Lollipop the status bar is hidden, and the transparent state does not recolor it.
 */
package com.lantatia.emulian.activity;

import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.view.View;

import com.baas.tbk884.R;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.utils.StatusBarUtils;

class SourceAppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
  final SourceDetailActivity activity;

  SourceAppBarOffsetListener(SourceDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {  // verticalOffset为负值
    // tabIndex serves both as the threshold and as the "not measured yet" marker 0. For example, a
    // 1080 px screen with a 168 px toolbar and a 72 px status bar gives 1080 * 0.75 - 168 - 72 =
    // 570. A result of 0 is measured again on the next call.
    if (activity.tabIndex == 0) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        //计算的值是需要折叠的VerticalOffset的值，手动加个目标（屏幕宽度 * 3 / 4) 减去Toolbar高度还有 statusBar高度
        activity.tabIndex = (int) (MainApplication.screenWidth * 0.75 - activity.mToolbar.getMeasuredHeight() - activity.statusBar.getMeasuredHeight());
      } else {
        activity.statusBar.setVisibility(View.GONE);
        //计算的值是需要折叠的VerticalOffset的值，手动加个目标（屏幕宽度 * 3 / 4) 减去Toolbar高度
        activity.tabIndex = (int) (MainApplication.screenWidth * 0.75 - activity.mToolbar.getMeasuredHeight());
      }
    }
    // The threshold is computed before this check, so it is already set when styling begins after
    // loading.
    if (activity.loadingView.getVisibility() == View.VISIBLE) {
      return;
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // verticalOffset is 0 or negative, so its negation is the collapsed distance. Up to and
      // including the threshold the bar stays transparent; for example, an offset of -500 against
      // 570 stays transparent.
      if (-verticalOffset <= activity.tabIndex) {
        activity.mToolbar.setBackgroundResource(R.color.none);
        activity.statusBar.setBackgroundResource(R.color.none);
        StatusBarUtils.setColor(activity, activity.getResources().getColor(R.color.none));
        activity.mToolbar.setTitle("");
        activity.toolbarShadow.setVisibility(View.GONE);
        activity.shareIv.setImageResource(R.drawable.icon_share_normal);
        activity.mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_source);
      } else {
        activity.mToolbar.setBackgroundResource(R.color.white);
        activity.statusBar.setBackgroundResource(R.color.white);
        activity.toolbarShadow.setVisibility(View.VISIBLE);
        StatusBarUtils.setColor(activity, activity.getResources().getColor(R.color.white));
        // sourceInfo must be loaded once the bar collapses past the threshold, because its
        // pcatname and catname form the title.
        activity.mToolbar.setTitle(activity.sourceInfo.pcatname + " " + activity.sourceInfo.catname);
        activity.mToolbar.setTitleTextColor(activity.getResources().getColor(R.color.title_color_gray));
        activity.shareIv.setImageResource(R.drawable.icon_share_normal_dark);//切换SHARE颜色
        activity.mToolbar.setNavigationIcon(R.drawable.icon_arrow_back);
      }
    } else {
      // The same switch for older versions, without StatusBarUtils; the status bar only gets a
      // white background on the white side.
      if (-verticalOffset <= activity.tabIndex) {
        activity.mToolbar.setBackgroundResource(R.color.none);
        activity.mToolbar.setTitle("");
        activity.shareIv.setImageResource(R.drawable.icon_share_normal);
        activity.mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_source);
        activity.toolbarShadow.setVisibility(View.GONE);
      } else {
        activity.mToolbar.setBackgroundResource(R.color.white);
        activity.statusBar.setBackgroundResource(R.color.white);
        activity.mToolbar.setTitle(activity.sourceInfo.pcatname + " " + activity.sourceInfo.catname);
        activity.mToolbar.setTitleTextColor(activity.getResources().getColor(R.color.title_color_gray));
        activity.shareIv.setImageResource(R.drawable.icon_share_normal_dark);//切换SHARE颜色
        activity.toolbarShadow.setVisibility(View.VISIBLE);
        activity.mToolbar.setNavigationIcon(R.drawable.icon_arrow_back);
      }
    }
  }
}
