/*
 * Serves one HomeBOListFragment page per entry of the host's categoryList and records each page at
 * its own index in the host's listFragments. getItem pads that list so any position can be set,
 * destroyItem clears a slot only while it still holds that page, and getItemPosition reports any
 * page no longer listed as gone. Clearing the list in reset and then calling notifyDataSetChanged
 * therefore rebuilds every page.
 */
package com.lantatia.emulian.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.lantatia.emulian.bean.BOCategoryInfo;

import java.util.List;

/**
 * 首页商机分类的页面：每个分类一页 HomeBOListFragment，按首页选中的地区加载。
 * 建好的页面记在 fragment.listFragments 的同一下标上，页面销毁后该位置为 null。
 */
class HomeBOPagerAdapter extends FragmentStatePagerAdapter {
    final HomeBOFragment fragment;

    HomeBOPagerAdapter(HomeBOFragment fragment) {
        super(fragment.getChildFragmentManager());
        this.fragment = fragment;
    }

    /**
     * 丢掉已建的页面，下次刷新时每一页都重新创建
     */
    void reset() {
        fragment.listFragments.clear();
    }

    /**
     * 换上新的分类，页面和两条分类标签随之刷新
     */
    void setData(List<BOCategoryInfo> data) {
        fragment.categoryList.clear();
        fragment.categoryList.addAll(data);
        notifyDataSetChanged();
        fragment.tabAdapter.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fragment.categoryList.size();
    }

    @Override
    public Fragment getItem(int position) {
        BOCategoryInfo info = fragment.categoryList.get(position);
        // A page keeps the location it was created with; only pages built later see a new
        // selectedLocation.
        HomeBOListFragment listFragment = HomeBOListFragment.newInstance(info.mark, info.name, fragment.selectedLocation);
        // Pages may be built out of order: asking for position 3 first pads an empty list to four
        // nulls, then fills index 3.
        while (fragment.listFragments.size() <= position) {
            fragment.listFragments.add(null);
        }
        fragment.listFragments.set(position, listFragment);
        return listFragment;
    }

    /**
     * A page no longer in listFragments was dropped by reset, so the pager replaces it.
     */
    @Override
    public int getItemPosition(Object object) {
        return fragment.listFragments.contains(object) ? POSITION_UNCHANGED : POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // After reset the list may be shorter than position, or the slot may already hold a newer
        // page; both checks keep that newer page from being cleared.
        if (position < fragment.listFragments.size() && fragment.listFragments.get(position) == object) {
            fragment.listFragments.set(position, null);
        }
    }
}
