package com.lantatia.emulian.view.lvp;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wraps the real adapter for LoopViewPager. With n > 1 real pages it shows n + 2 pages: a copy of
 * the last page in front and a copy of the first page at the end, so swiping past either end lands
 * on a copy, from which the pager jumps to the real page without animation.
 */
class LoopPagerAdapterWrapper extends PagerAdapter {

    private final PagerAdapter realAdapter;

    LoopPagerAdapterWrapper(PagerAdapter adapter) {
        this.realAdapter = adapter;
        // The real adapter's own notifyDataSetChanged must reach the pager too.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    int getRealCount() {
        return realAdapter.getCount();
    }

    /**
     * Page index inside the pager to real page, e.g. with 3 real pages 0 → 2, 1 → 0, 4 → 0.
     */
    int toRealPosition(int position) {
        int realCount = getRealCount();
        if (realCount <= 1) return position;
        int real = (position - 1) % realCount;
        return real < 0 ? real + realCount : real;
    }

    int toInnerPosition(int realPosition) {
        return getRealCount() > 1 ? realPosition + 1 : realPosition;
    }

    @Override
    public int getCount() {
        int realCount = getRealCount();
        return realCount > 1 ? realCount + 2 : realCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return realAdapter.instantiateItem(container, toRealPosition(position));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        realAdapter.destroyItem(container, toRealPosition(position), object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return realAdapter.isViewFromObject(view, object);
    }

    @Override
    public int getItemPosition(Object object) {
        return realAdapter.getItemPosition(object);
    }

    @Override
    public void startUpdate(ViewGroup container) {
        realAdapter.startUpdate(container);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        realAdapter.finishUpdate(container);
    }

    @Override
    public Parcelable saveState() {
        return realAdapter.saveState();
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        realAdapter.restoreState(state, loader);
    }
}
