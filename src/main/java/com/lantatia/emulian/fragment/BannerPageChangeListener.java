/*
 * Keeps the banner's indicator, page counter text and detail events in step with the pager as it
 * scrolls. All the work happens in onPageScrolled, which first stops auto scrolling, then updates
 * the indicator and the counter. It then posts a SourceDetailEvent whose text depends on
 * isMultiple and the current page.
 */
package com.lantatia.emulian.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.lantatia.emulian.event.SourceDetailEvent;

import org.greenrobot.eventbus.EventBus;

class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
    final BannerSourceFragment fragment;

    BannerPageChangeListener(BannerSourceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        fragment.stopAutoScroll();
        //将页面position显示在Indicator上
        fragment.indicator.setCurrent(position % fragment.indicator.getCount());
        // In multiple mode, page 0 hides the counter and posts "1"; later pages show the counter,
        // remember the position and post "2/" plus the position.
        if (fragment.isMultiple && position == 0) {
            fragment.picCountTv.setVisibility(View.GONE);

            EventBus.getDefault().post(new SourceDetailEvent("1"));

        }
        if (fragment.isMultiple && position != 0) {
            fragment.picCountTv.setVisibility(View.VISIBLE);
            fragment.currentPosition = position;
            EventBus.getDefault().post(new SourceDetailEvent("2/" + fragment.currentPosition));
        }

        if (fragment.isMultiple) {
            // In multiple mode page 0 is left out of the count, so position 3 with 5 indicator
            // pages reads 3/4.
            fragment.picCountTv.setText((String.valueOf(position))
                    .concat("/")
                    .concat(String.valueOf(fragment.indicator.getCount() - 1)));
        } else {
            // Single mode counts from 1, so position 0 with 4 indicator pages reads 1/4 and posts
            // onlyPic/0.
            fragment.picCountTv.setText((String.valueOf(position + 1))
                    .concat("/")
                    .concat(String.valueOf(fragment.indicator.getCount())));
            fragment.currentPosition = position;
            EventBus.getDefault().post(new SourceDetailEvent("onlyPic" + "/" + fragment.currentPosition));
        }
    }

    @Override
    public void onPageSelected(int position) {

    }
}
