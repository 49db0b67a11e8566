/*
 * Hosts a two-tab pager of followed content: a supply-type SPListFragment in focus list mode and a
 * FocusCompanyFragment. onCreateView inflates the layout once and hands back the same view on
 * later calls. findViews must bind the tab strip and pager before setupTabs attaches a
 * TabPagerAdapter and links the tabs to the pages. The adapter allocates the outer fragments array
 * and caches each child in it.
 */
package com.lantatia.emulian.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baas.tbk884.R;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.core.BaseFragment;
import com.lantatia.emulian.model.ListMode;
import com.lantatia.emulian.model.TradeType;

/**
 * 关注信息页面
 */
public class FocusFragment extends BaseFragment {
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private TabPagerAdapter pagerAdapter;
    /**
     * Array order sets page order, so SELL maps to getItem case 0 and USER to case 1.
     */
    private FocusTab tabs[] = {FocusTab.SELL, FocusTab.USER};
    private Fragment fragments[]; // 子Fragment
    private View contentView;

    @Override
    protected void initData() {

    }

    @Override
    protected void setupTabs() {
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), tabs);
        viewPager.setAdapter(pagerAdapter);
        // With a limit equal to the tab count, both pages stay alive while switching between them.
        viewPager.setOffscreenPageLimit(tabs.length);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Later calls reuse the cached view and mark the fragment as not first created.
        if (contentView == null) {
            isFirstCreate = true;
            contentView = inflater.inflate(R.layout.fragment_focus, container, false);
        } else {
            isFirstCreate = false;
        }
        // A reused view can still be attached to its old container, and Android rejects adding a
        // view that already has a parent.
        ViewGroup parent = (ViewGroup)contentView.getParent();
        if (parent != null) {
            parent.removeView(contentView);
        }
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((BaseActivity)getActivity()).hideToolbar();
    }

    @Override
    protected void findViews(View view) {
        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
    }

    private class TabPagerAdapter extends FragmentStatePagerAdapter {
        FocusTab[] tabs;

        public TabPagerAdapter(FragmentManager fm, FocusTab[] titles) {
            super(fm);
            tabs =titles;
            // The outer fragments array is replaced whenever an adapter is built, which drops any
            // previously cached children.
            fragments = new Fragment[tabs.length];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Children are created on first request and then returned from the cache; the supply
            // list receives its trade type and list mode through a Bundle.
            if (fragments[position] == null) {
                switch (position) {
                    case 0:
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(SPListFragment.KEY_TYPE, TradeType.SUPPLY);
                        bundle.putSerializable(SPListFragment.KEY_LOCATION, ListMode.FOCUS);
                        fragments[position] = SPListFragment.newInstance(bundle);
                        break;
                    case 1:
                        fragments[position] = new FocusCompanyFragment();
                        break;
                }
            }
            return fragments[position];
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs[position].toString();
        }
    }

    public enum FocusTab {
        SELL("供货信息"), USER("商户");

        private final String label;

        FocusTab(String label) {
            this.label = label;
        }

        @Override
        public String toString() {
            return label;
        }
    }
}
