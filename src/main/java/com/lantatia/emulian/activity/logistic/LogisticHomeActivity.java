/*
 * Shows the logistics home screen as tabbed LogisticHomeFragment pages, one per entry in a string
 * array, under a shared loading view. loadData requests all lists through QueryResultCallback,
 * which splits the results and hands them to the fragments held in mFragments. The pager adapter
 * creates that array and fills it lazily, so the array must exist before a response comes back.
 * The options menu opens the record screen.
 */
package com.lantatia.emulian.activity.logistic;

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
import com.lantatia.emulian.api.PostApi;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.fragment.logistic.LogisticHomeFragment;
import com.lantatia.emulian.view.LoadingView;

public class LogisticHomeActivity extends BaseActivity {

    private String[] tabTitles;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Package-private so the query callback and the retry listener can switch its state.
     */
    LoadingView loadingView;
    /**
     * Indexed by tab position; QueryResultCallback writes to slots 0 and 1 directly, so both must
     * be filled by the time data arrives.
     */
    LogisticHomeFragment[] mFragments;

    public static void start(Context context) {
        Intent starter = new Intent(context, LogisticHomeActivity.class);
        context.startActivity(starter);
    }

    /**
     * Also the retry action: puts the view into its loading state, then requests every list at
     * once.
     */
    final void loadData() {
        loadingView.loading();
        PostApi.getTopListAll(this, new QueryResultCallback(this));
    }

    @Override
    protected void findViews() {
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.view_pager);
        loadingView = findViewById(R.id.loading_view);
    }

    @Override
    protected void initData() {
        loadData();
    }

    @Override
    protected void initViews() {
        // The tab count comes from this array, so it must be read before the adapter below sizes
        // mFragments from its length.
        tabTitles = getResources().getStringArray(R.array.logistic_home_tabs_array);
        viewPager.setAdapter(new HomePagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
        loadingView.setRetryListener(new HomeRetryListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.logistic_home_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The record action opens the order record screen and consumes the event; any other item
        // goes to the default handling.
        if (item.getItemId() == R.id.action_record) {
            LogisticRecordActivity.start(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_logistic_home);
    }

    private class HomePagerAdapter extends FragmentStatePagerAdapter {

        HomePagerAdapter(FragmentManager fm) {
            super(fm);
            // Each new adapter replaces the fragment array, sized to match the tab titles.
            mFragments = new LogisticHomeFragment[tabTitles.length];
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Reuses a fragment already made for this position, so data the callback set on it is
            // what the page shows.
            if (mFragments[position] == null) {
                mFragments[position] = LogisticHomeFragment.newInstance(position);
            }
            return mFragments[position];
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }
}
