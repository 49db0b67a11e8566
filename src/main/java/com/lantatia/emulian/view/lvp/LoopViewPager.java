package com.lantatia.emulian.view.lvp;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * 循环轮播的 ViewPager：最后一页之后是第一页，第一页之前是最后一页。
 * 对外的页码（getCurrentItem、setCurrentItem、OnPageChangeListener）都是 adapter 中的真实页码。
 */
public class LoopViewPager extends ViewPager {

    private LoopPagerAdapterWrapper wrapper;
    private OnPageChangeListener outerListener;
    /**
     * Listeners registered through addOnPageChangeListener; they hear real pages too.
     */
    private final List<OnPageChangeListener> addedListeners = new ArrayList<>();
    /**
     * Last real page reported to onPageSelected; -1 before the first.
     */
    private int lastRealPosition = -1;

    public LoopViewPager(Context context) {
        super(context);
        init();
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        super.addOnPageChangeListener(new LoopPageListener());
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        wrapper = adapter == null ? null : new LoopPagerAdapterWrapper(adapter);
        lastRealPosition = -1;
        super.setAdapter(wrapper);
        if (wrapper != null) {
            super.setCurrentItem(wrapper.toInnerPosition(0), false);
        }
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        outerListener = listener;
    }

    @Override
    public void addOnPageChangeListener(OnPageChangeListener listener) {
        addedListeners.add(listener);
    }

    @Override
    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        addedListeners.remove(listener);
    }

    @Override
    public void clearOnPageChangeListeners() {
        addedListeners.clear();
    }

    /**
     * The set listener, then the added ones, in the order ViewPager calls them.
     */
    private List<OnPageChangeListener> outerListeners() {
        List<OnPageChangeListener> all = new ArrayList<>(addedListeners);
        if (outerListener != null) all.add(0, outerListener);
        return all;
    }

    @Override
    public int getCurrentItem() {
        return wrapper == null ? 0 : wrapper.toRealPosition(super.getCurrentItem());
    }

    @Override
    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (wrapper == null) {
            super.setCurrentItem(item, smoothScroll);
            return;
        }
        int realCount = wrapper.getRealCount();
        int current = super.getCurrentItem();
        int inner = wrapper.toInnerPosition(item);
        // Wrapping forward from the last page scrolls on to the copy of the first page, and
        // wrapping backward from the first scrolls to the copy of the last one, instead of sliding
        // across all pages.
        if (smoothScroll && realCount > 1) {
            if (item == 0 && current == realCount) {
                inner = realCount + 1;
            } else if (item == realCount - 1 && current == 1) {
                inner = 0;
            }
        }
        super.setCurrentItem(inner, smoothScroll);
    }

    /**
     * Turns the pager's page indexes into real ones and jumps from a copy page to its real page
     * once scrolling has stopped.
     */
    private class LoopPageListener implements OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (wrapper != null) {
                for (OnPageChangeListener listener : outerListeners()) {
                    listener.onPageScrolled(wrapper.toRealPosition(position), positionOffset, positionOffsetPixels);
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (wrapper == null) return;
            int real = wrapper.toRealPosition(position);
            // The silent jump from a copy to its real page selects the same real page again; it
            // is reported only once.
            if (real != lastRealPosition) {
                lastRealPosition = real;
                for (OnPageChangeListener listener : outerListeners()) {
                    listener.onPageSelected(real);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (wrapper != null && state == SCROLL_STATE_IDLE) {
                int inner = LoopViewPager.super.getCurrentItem();
                int realCount = wrapper.getRealCount();
                if (realCount > 1 && (inner == 0 || inner == realCount + 1)) {
                    LoopViewPager.super.setCurrentItem(wrapper.toInnerPosition(wrapper.toRealPosition(inner)), false);
                }
            }
            for (OnPageChangeListener listener : outerListeners()) {
                listener.onPageScrollStateChanged(state);
            }
        }
    }
}
