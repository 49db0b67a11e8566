/*
 * Shows the user's supply goods in two tabs, one MySourceListFragment each, labelled with the open
 * and cancelled titles, and lets the user add goods from the toolbar. initData prepares
 * AddGoodsHelper with this context, and the publish action later starts adding goods through the
 * same helper. tabTitles has to be filled in initViews before SupplyTabAdapter is built, because
 * its constructor sizes the fragment cache from it.
 */
package com.lantatia.emulian.activity;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.BaseAuthInfo;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.fragment.publish.MySourceListFragment;
import com.lantatia.emulian.utils.AddGoodsHelper;

import java.util.List;

public class MySupplyEditListActivity extends BaseActivity {
    public static List<BaseAuthInfo> authList;

    private TabLayout tabLayout;
    private ViewPager viewPager;

    private String[] tabTitles;
    /**
     * Caches fragments lazily per tab: mFragments has one slot per title, and getItem fills a slot
     * on its first request.
     */
    private class SupplyTabAdapter extends FragmentStatePagerAdapter {

        SupplyTabAdapter(FragmentManager fm) {
            super(fm);
            mFragments = new MySourceListFragment[tabTitles.length];
        }

        private MySourceListFragment[] mFragments;
        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            if (mFragments[position] == null) {
                // The first tab gets "A" and the other tab gets "B".
                mFragments[position] = MySourceListFragment.newInstance(position == 0 ? "A" : "B");
            }
            return mFragments[position];
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_my_supply_edit_list);
    }

    @Override
    protected void findViews() {
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
    }

    @Override
    protected void initData() {
        // Prepared once when data initialises; the publish action below calls startAddGoods on the
        // same helper.
        AddGoodsHelper.prepare(mContext);
    }

    @Override
    protected void initViews() {
        // The order decides which fragment gets which status: the open title is at position 0 and
        // so gets "A".
        tabTitles = new String[]{getString(R.string.source_open_tab),
                getString(R.string.source_cancel_tab)};
        viewPager.setAdapter(new SupplyTabAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.my_supply_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_publish) {
            // Adding goods goes through AddGoodsHelper rather than opening a publish screen
            // directly, and the event is consumed.
            AddGoodsHelper.startAddGoods(mContext);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, MySupplyEditListActivity.class));
    }
}
