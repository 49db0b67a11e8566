/*
 * Hosts the order screen for a buyer or a seller: a fixed TabLayout over a ViewPager with one
 * OrderListFragment per status tab, plus per-tab order counts. initViews picks four TabTypes by
 * user type, and setupViews builds the pager and then the custom tab views. loadData fetches the
 * counts, and OrderNumCallback hands them back to updateTabNums. The fragments array, filled by
 * the pager adapter, is what refreshAll walks to reload every list.
 */
package com.lantatia.emulian.fragment.order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baas.tbk884.R;
import com.lantatia.emulian.api.OrderActionApi;
import com.lantatia.emulian.bean.WOrderNum;
import com.lantatia.emulian.core.BaseFragment;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.view.CustomTabView;

import java.util.ArrayList;
import java.util.List;

public class TabOrderListFragment extends BaseFragment {
    public static final String TAB_STATUS_KEY = "_tab_status";


    /**
     * Each tab has a display label and a status code that is sent as orderStatus. Buyer and seller
     * tabs at the same position share a code; for example, WAIT_PAY and WAIT_LOAD_PACK both send
     * A.
     */
    public enum TabType {
        WAIT_PAY("待付款", "A"),
        WAIT_LOAD_PACK("待装车", "A"),
        WAIT_DELIVER("待发货", "B"),
        SELLER_WAIT_DELIVER("待发货", "B"),
        WAIT_RECEIVE("待收货", "C"),
        DELIVER("已发货", "C"),
        COMPLETE("已完成", "D");

        private String label;
        private String code;

        TabType(String label, String code) {
            this.label = label;
            this.code = code;

        }

        public String getCode() {
            return code;
        }

        @Override
        public String toString() {
            return label;
        }
    }

    private TabLayout tabLayout;
    private ViewPager viewPager;

    private TabType[] tabTypes;
    private OrderListFragment[] fragments;
    private String userType;
    /**
     * Static, so one list is shared by every instance, and each setupTabs call replaces it with
     * the tab views of the newest instance.
     */
    static List<CustomTabView> tabViews;

    public static TabOrderListFragment newInstance(String userType) {
        Bundle bundle = new Bundle();
        bundle.putString("_user_type", userType);
        TabOrderListFragment tabOrderListFragment = new TabOrderListFragment();
        tabOrderListFragment.setArguments(bundle);
        return tabOrderListFragment;
    }

    /**
     * The tabs exist only after setupWithViewPager, so this must run after setupViewPager. If a
     * tab is missing, the loop stops and the later tabs get no custom view.
     */
    protected void setupTabs() {
        tabViews = new ArrayList<>();
        for (int i = 0; i < tabTypes.length; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null)
                return;
            CustomTabView tabView = new CustomTabView(context);
            tabView.setName(tabTypes[i].toString());
            tab.setCustomView(tabView);
            tabViews.add(tabView);
        }
    }

    private void setupViewPager() {
        OrderPagerAdapter adapter = new OrderPagerAdapter(getChildFragmentManager(), tabTypes);
        viewPager.setAdapter(adapter);
        // A limit of the tab count minus one, 3 for four tabs, keeps every page alive so that
        // refreshAll can reach all the lists.
        viewPager.setOffscreenPageLimit(tabTypes.length - 1);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setupWithViewPager(viewPager);
    }

    public void refreshAll() {
        // Positions whose page has not been created yet are still null and are skipped.
        for (OrderListFragment fragment : fragments) {
            if (fragment != null)
                fragment.refresh();
        }
        fetchOrderNums();
    }

    public void fetchOrderNums() {
        OrderActionApi.countOrders(context, new OrderNumCallback(this)
        );
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab_order, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Returning to the screen reloads every list and the counts, but only once
        // MainApplication.initDone is set.
        if (MainApplication.initDone) {
            refreshAll();
        }
    }


    @Override
    protected void loadData() {
        fetchOrderNums();
    }

    @Override
    protected void setupViews() {
        setupViewPager();
        setupTabs();
    }

    @Override
    protected void initViews(View root) {
        tabLayout = (TabLayout) root.findViewById(R.id.tabs);
        viewPager = (ViewPager) root.findViewById(R.id.viewpager);

        userType = getArguments().getString("_user_type", "buyer");
        // Any user type other than buyer gets the seller tabs. Both sets end with COMPLETE.
        if (userType.equals("buyer")) {
            tabTypes = new TabType[]{
                    TabType.WAIT_PAY, TabType.WAIT_DELIVER, TabType.WAIT_RECEIVE, TabType.COMPLETE
            };
        } else {
            tabTypes = new TabType[]{
                    TabType.WAIT_LOAD_PACK, TabType.SELLER_WAIT_DELIVER, TabType.DELIVER, TabType.COMPLETE
            };
        }
    }


    public static void refreshTabLayout(final TabLayout tabLayout) {
        tabLayout.post(new TabLayoutPaddingTask(tabLayout));
    }

    void updateTabNums(WOrderNum wOrderNum) {
        // The bound stops one short, so the last tab, COMPLETE in both sets, gets no count; with
        // four tabs only indices 0 to 2 are updated. A missing tab or custom view ends the method
        // early, and the layout task is then not posted.
        for (int i = 0; i < tabLayout.getTabCount() - 1; i++) {
            int num = WOrderNum.getNum(tabTypes[i], wOrderNum);
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null)
                return;
            CustomTabView tabView = (CustomTabView) tab.getCustomView();
            if (tabView == null)
                return;
            tabView.setName(tabTypes[i].toString());
            tabView.setNum(num);
        }
        // Posting puts TabLayoutPaddingTask on the TabLayout's queue, so it runs on the UI thread
        // after this method returns.
        refreshTabLayout(tabLayout);
    }

    private class OrderPagerAdapter extends FragmentStatePagerAdapter {
        TabType[] tabTypes;

        OrderPagerAdapter(FragmentManager fm, TabType[] tabTypes) {
            super(fm);
            this.tabTypes = tabTypes;
            // Building the adapter replaces the outer fragments array with an empty one sized to
            // the tabs, and getCount reads its length.
            fragments = new OrderListFragment[tabTypes.length];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Each page is created once per position and kept in the array. Its arguments carry
            // the tab's status code and the user type that OrderListFragment reads in
            // onCreateView.
            if (fragments[position] == null) {
                fragments[position] = new OrderListFragment();
                Bundle args = new Bundle();
                args.putString(TAB_STATUS_KEY, TabOrderListFragment.this.tabTypes[position].getCode());
                args.putString("_user_type", userType);
                fragments[position].setArguments(args);
            }
            return fragments[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Restored pages come back through here without getItem, so they are cached as well.
            Object item = super.instantiateItem(container, position);
            // Keeping the array in step with the pager means refreshAll reaches the instance that
            // is actually on screen.
            fragments[position] = (OrderListFragment) item;
            return item;
        }
    }
}
