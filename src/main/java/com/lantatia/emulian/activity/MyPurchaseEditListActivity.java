/*
 * Shows the user's purchase requests in two swipeable tabs, one MyPurchaseFragment per tab, with a
 * toolbar action that publishes a new purchase. initViews must fill tabTitles before it builds
 * PurchaseTabAdapter, because the adapter sizes its fragment cache from that array. The TabLayout
 * then takes its labels from getPageTitle.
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
import com.lantatia.emulian.activity.publish.PublishAndUpdatePurchaseActivity;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.fragment.purchase.MyPurchaseFragment;

public class MyPurchaseEditListActivity extends BaseActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    private String[] tabTitles;
    /**
     * Caches one fragment per tab in mFragments, creating each one the first time getItem asks for
     * its position.
     */
    private class PurchaseTabAdapter extends FragmentStatePagerAdapter {

        PurchaseTabAdapter(FragmentManager fm) {
            super(fm);
            mFragments = new MyPurchaseFragment[tabTitles.length];
        }

        private MyPurchaseFragment[] mFragments;
        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Reuses the fragment already created for this position instead of building a new one
            // on each call.
            if (mFragments[position] == null) {
                // Position 0 gets status "A" and every other position gets "B"; with two titles,
                // that is one of each.
                mFragments[position] = MyPurchaseFragment.newInstance(position == 0 ? "A" : "B"); // A:未完成 B:完成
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
        setContentView(R.layout.activity_my_purchase_edit_list);
    }

    @Override
    protected void findViews() {
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        // Must run before the adapter is created, because the adapter's constructor reads
        // tabTitles.length.
        tabTitles = new String[]{getString(R.string.purchase_doing_tab),
                getString(R.string.purchase_complete_tab)};
        viewPager.setAdapter(new PurchaseTabAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.my_purchase_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Publish opens the purchase publish screen and consumes the event; other items fall
        // through to the superclass.
        if (id == R.id.action_publish) {
            PublishAndUpdatePurchaseActivity.startPublishActivity(this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyPurchaseEditListActivity.class));
    }
}
