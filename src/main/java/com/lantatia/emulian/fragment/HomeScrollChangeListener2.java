/*
 * Restyles HomeBOFragment's header as its NestedScrollView moves, and switches a floating title
 * bar in and out. Below the scroll threshold, the title bar gets a gradient, status bar mode
 * false, a hidden title and the plain message icon. At or past the threshold, it gets a solid
 * color, mode true, a visible title and the dark icon. Separately, when the anchor view rises
 * above the title bar's bottom, the floating bar appears and the scroll container stops scrolling.
 */
package com.lantatia.emulian.fragment;

import android.support.v4.widget.NestedScrollView;
import android.view.View;

import com.baas.tbk884.R;
import com.lantatia.emulian.utils.StatusBarUtils;

/**
 * 首页的滚动监听
 */
class HomeScrollChangeListener2 implements NestedScrollView.OnScrollChangeListener {
    // scroll滚动多少距离的时候改变样式
    final int scrollThreshold;
    final HomeBOFragment owner;

    HomeScrollChangeListener2(HomeBOFragment owner, int scrollThreshold) {
        this.owner = owner;
        this.scrollThreshold = scrollThreshold;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX,
                               int oldScrollY) {
        // 滑动时，scrollView的状态色改变
        if (scrollY < scrollThreshold) {
            // A scrollY equal to the threshold already counts as past it. For example, threshold
            // 300 with scrollY 300 takes the solid branch. titleDark records which style was
            // applied.
            StatusBarUtils.applyStatusBarMode(false, owner.getActivity());
            owner.titleDark = false;
            // title栏设置渐变色
            owner.titleBar.setBackgroundResource(R.drawable.bg_gradient_black_to_white_);
            // 标题不显示
            owner.titleText.setVisibility(View.GONE);
            // 消息icon及其背景
            owner.messageIcon.setImageResource(R.drawable.icon_message);
            owner.messageContainer.setBackgroundResource(R.drawable.bg_round_white_translucence);
        } else {
            StatusBarUtils.applyStatusBarMode(true, owner.getActivity());
            owner.titleDark = true;
            // title栏设置纯色
            owner.titleBar.setBackgroundColor(owner.getResources().getColor(R.color.colorPrimary));
            // 标题显示
            owner.titleText.setVisibility(View.VISIBLE);
            // 消息icon及其背景
            owner.messageIcon.setImageResource(R.drawable.icon_message_dark);
            owner.messageContainer.setBackgroundResource(R.drawable.bg_round_gray_50tran);
        }

        // 增加floating title bar
        int pos[] = new int[2];
        // getLocationInWindow fills pos with the anchor's window x and y, so pos[1] is its top
        // edge in window coordinates.
        owner.anchorView.getLocationInWindow(pos);
        // The visibility checks make the show and hide steps run only when the state changes, not
        // on every scroll event.
        if (pos[1] < owner.titleBar.getBottom()) {
            // 当锚点控件的可见位置小于title栏的底部时
            // 判断floatingTitle当前是否显示，若未显示，则显示出来
            if (owner.floatingBar.getVisibility() == View.GONE) {
                // 显示floating title bar
                owner.floatingBar.setVisibility(View.VISIBLE);
                // 不允许scrollView滑动
                owner.scrollContainer.setNeedScroll(false);
            }
        } else {
            // 当锚点控件可见位置大于title栏的底部时，隐藏floatingTitle
            if (owner.floatingBar.getVisibility() == View.VISIBLE) {
                // 隐藏floating title bar
                owner.floatingBar.setVisibility(View.GONE);
                // 允许scrollView滑动
                owner.scrollContainer.setNeedScroll(true);
                // 恢复所有列表的状态
                for (HomeBOListFragment fragment : owner.listFragments) {
                    // Leaving the floating state scrolls each non-null list fragment back to its
                    // top. Null slots are skipped.
                    if (fragment != null) fragment.scrollToTop();
                }
            }
        }
    }
}
