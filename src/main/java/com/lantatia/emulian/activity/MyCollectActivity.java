/*
 * Shows the user's collections in four tabs. initViews builds the tab titles first, then creates a
 * pager adapter that sizes its fragment cache from them, and links the TabLayout to the pager so
 * the tab labels come from getPageTitle.
 */
package com.lantatia.emulian.activity;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.baas.tbk884.R;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.fragment.MyBOCollectFragment;
import com.lantatia.emulian.fragment.MyCollectFragment;
import com.lantatia.emulian.view.NoScrollViewPager;

public class MyCollectActivity extends BaseActivity {

    private TabLayout tabLayout;
    private NoScrollViewPager viewPager;

    /**
     * One slot per tab; each slot is filled on first request and reused afterwards.
     */
    private Fragment[] mFragments;
    private String[] tabTitles;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_my_collect);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyCollectActivity.class));
    }

    @Override
    protected void findViews() {
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (NoScrollViewPager) findViewById(R.id.view_pager);

    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        // Must be set before the adapter is created, because the adapter's constructor reads
        // tabTitles.length.
        tabTitles = new String[]{getString(R.string.my_collection_tab_bo), getString(R.string.my_collection_tab_goods),
                getString(R.string.my_collection_tab_purchase), getString(R.string.my_collection_tab_company)};
        viewPager.setAdapter(new CollectPagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
    }

    private class CollectPagerAdapter extends FragmentStatePagerAdapter {
        CollectPagerAdapter(FragmentManager fm) {
            super(fm);
            mFragments = new Fragment[tabTitles.length];
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Tab 0 gets MyBOCollectFragment, and tabs 1, 2 and 3 get MyCollectFragment with the
            // same number as their position; later calls return the cached instance.
            if (mFragments[position] == null) {
                mFragments[position] = (position == 0) ? MyBOCollectFragment.newInstance() :
                        MyCollectFragment.newInstance(position == 1 ? 1 : position == 2 ? 2 : 3);
            }
            return mFragments[position];
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }
}
