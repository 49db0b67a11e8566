/*
 * Hosts two record tabs, foreign and inland transport, as LogisticRecordFragment pages. The
 * fragments are cached by position so the activity can reach them directly. Back presses first
 * leave the current page's edit mode before closing. A LogisticPayEvent arriving through EventBus
 * makes every cached page refresh. The EventBus registration made in setContentView is removed in
 * onDestroy.
 */
package com.lantatia.emulian.activity.logistic;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.ViewGroup;

import com.baas.tbk884.R;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.event.LogisticPayEvent;
import com.lantatia.emulian.fragment.logistic.LogisticRecordFragment;
import com.lantatia.emulian.model.TransportType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LogisticRecordActivity extends BaseActivity {

    private ViewPager pager;
    /**
     * Order sets tab order: position 0 is foreign, 1 is inland.
     */
    private TransportType[] transportTypes = new TransportType[]{TransportType.FOREIGN, TransportType.INLAND};

    /**
     * One slot per transport type, indexed by page position; filled by getItem for new pages and
     * by instantiateItem for restored ones.
     */
    private LogisticRecordFragment[] fragments = new LogisticRecordFragment[transportTypes.length];

    public static void start(Context context) {
        Intent starter = new Intent(context, LogisticRecordActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void findViews() {
        pager = findViewById(R.id.view_pager);
        TabLayout tabs = findViewById(R.id.tabs);

        RecordPagerAdapter adapter = new RecordPagerAdapter(getSupportFragmentManager(), transportTypes);
        pager.setAdapter(adapter);
        // A limit equal to the page count keeps both pages alive, so their cached fragments stay
        // attached for back handling and refresh.
        pager.setOffscreenPageLimit(transportTypes.length);
        tabs.setTabMode(TabLayout.MODE_FIXED);
        tabs.setupWithViewPager(pager);

        pager.setCurrentItem(0);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_logistic_record);
        // Paired with the unregister call in onDestroy, so onPayResult only fires while this
        // activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onBackPressed() {
        // Looks up the visible page's cached fragment; while it is in edit mode, back only
        // switches edit mode off instead of closing.
        if (fragments[pager.getCurrentItem()].isEditMode()) {
            fragments[pager.getCurrentItem()].toggleEditMode((MenuItem) null);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initData() {

    }

    private class RecordPagerAdapter extends FragmentStatePagerAdapter {

        RecordPagerAdapter(FragmentManager fm, TransportType[] types) {
            super(fm);
        }

        @Override
        public int getCount() {
            return transportTypes.length;
        }

        @Override
        public Fragment getItem(int position) {
            if (fragments[position] == null) {
                // Each page is built from the code of its transport type, so tab 0 gets the
                // foreign code.
                fragments[position] = LogisticRecordFragment.newInstance(transportTypes[position].code);
            }
            return fragments[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Restored pages come back through here without getItem, so they are cached as well.
            Object item = super.instantiateItem(container, position);
            fragments[position] = (LogisticRecordFragment) item;
            return item;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return transportTypes[position].title;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResult(LogisticPayEvent event) {
        // Slots still null are pages that were never created, so they are skipped.
        for (LogisticRecordFragment fragment : fragments) {
            if (fragment != null) fragment.refresh();
        }
    }
}
