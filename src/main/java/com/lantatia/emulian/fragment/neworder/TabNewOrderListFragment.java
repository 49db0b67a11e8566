/*
 * Tabbed container of four order lists, one per status, for either the buyer or the seller side,
 * chosen by the arguments. initViews picks the tab set; bindData builds the pager adapter and then
 * puts a CustomTabView into each tab. loadOrderNums fetches counts, which OrderNumCallback passes
 * on to updateTabNums. The adapter keeps each child list in fragments so refreshAll can reload
 * them all; refreshAll runs in onStart once the application reports init done, and again when a
 * child is pulled to refresh. A NewOrderEvent reloads only the counts here, while each child
 * reloads its own list.
 */
package com.lantatia.emulian.fragment.neworder;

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
import com.lantatia.emulian.api.OrderApi;
import com.lantatia.emulian.bean.WNewOrderNum;
import com.lantatia.emulian.core.BaseFragment;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.event.NewOrderEvent;
import com.lantatia.emulian.utils.LogUtils;
import com.lantatia.emulian.view.CustomTabView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TabNewOrderListFragment extends BaseFragment {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private String userType;

    public static TabNewOrderListFragment newInstance(String type) {
        Bundle b = new Bundle();
        b.putString("_user_type", type);
        TabNewOrderListFragment f = new TabNewOrderListFragment();
        f.setArguments(b);
        return f;
    }

    private OrderTabType[] tabTypes;

    /**
     * Allocated by the adapter constructor with one slot per tab and filled by getItem and
     * instantiateItem; refreshAll skips empty slots.
     */
    private NewOrderListFragment[] fragments;

    /**
     * Static, so every instance shares it, and each initTabViews call rebuilds it.
     */
    static List<CustomTabView> tabViews;

    private void initTabViews() {
        tabViews = new ArrayList<>();
        // The tabs only exist after setupWithViewPager, and a missing tab ends the loop early,
        // leaving any later tabs with their default view.
        for (int i = 0; i < tabTypes.length; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) {
                return;
            }

            CustomTabView tabView = new CustomTabView(context);
            tabView.setName(tabTypes[i].toString());

            tab.setCustomView(tabView);

            tabViews.add(tabView);
        }
    }

    private void setupViewPager() {
        OrderPagerAdapter orderAdapter = new OrderPagerAdapter(getChildFragmentManager(), tabTypes);
        viewPager.setAdapter(orderAdapter);
        // A limit of length - 1 keeps all four pages alive, so every child list stays created for
        // refreshAll.
        viewPager.setOffscreenPageLimit(tabTypes.length - 1);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // setupWithViewPager builds the tabs from the adapter, taking titles from getPageTitle,
        // which this adapter does not override; initTabViews then shows the labels in custom
        // views.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * 刷新数据
     */
    public void refreshAll() {
        LogUtils.log("fragment数量：" + fragments.length);
        // fragments exists only once an adapter has been built, so this loop relies on bindData
        // having run first.
        for (NewOrderListFragment fragment : fragments) {
            if (fragment != null)
                fragment.reload();
        }
        loadOrderNums();
    }

    /**
     * 获取数量
     */
    public void loadOrderNums() {
        OrderApi.countFastOrders(context, new OrderNumCallback(this));
    }

    private class OrderPagerAdapter extends FragmentStatePagerAdapter {
        OrderTabType[] tabTypes;

        OrderPagerAdapter(FragmentManager fm, OrderTabType[] tabTypes) {
            super(fm);
            this.tabTypes = tabTypes;
            // Writes the outer fragments array, so creating an adapter resets the child cache.
            fragments = new NewOrderListFragment[this.tabTypes.length];
        }

        @Override
        public int getCount() {
            // The page count equals the tab count because the array was sized from tabTypes.
            return fragments.length;
        }

        @Override
        public Fragment getItem(int position) {
            if (fragments[position] == null) {
                // The tab's status code and this fragment's user type go into the child's
                // arguments.
                fragments[position] = NewOrderListFragment.newInstance(tabTypes[position].getCode(), userType);
            }
            return fragments[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Restored pages come back through here without getItem, so they are cached as well.
            Object item = super.instantiateItem(container, position);
            fragments[position] = (NewOrderListFragment) item;
            return item;
        }

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The check prevents a second registration when the view is created again; onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.fragment_tab_order, container, false);
        return view;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NewOrderEvent event) {
        loadOrderNums();

    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the fragment is started, so once init is done, coming back to
        // this screen reloads all lists and counts.
        if (MainApplication.initDone) {
            refreshAll();
        }
    }

    @Override
    protected void initData() {
         loadOrderNums();
    }

    @Override
    protected void bindData() {
        // The adapter comes first because the tabs exist only after setupWithViewPager;
        // initTabViews then replaces their views.
        setupViewPager();
        initTabViews();
    }

    @Override
    protected void initViews(View view) {
        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        userType = getArguments().getString("_user_type", "buyer");

        // Any user type other than buyer gets the seller tab set, and buyer is the default when
        // the key is missing.
        if (userType.equals("buyer")) {
            tabTypes = new OrderTabType[]{
                    OrderTabType.BUYER_ALL_NUM,
                    OrderTabType.BUYER_WAIT_CONFIRM_NUM,
                    OrderTabType.BUYER_CONFIRM_NUM,
                    OrderTabType.BUYER_CANCEL_NUM
            };
        } else {
            tabTypes = new OrderTabType[]{
                    OrderTabType.SELLER_ALL_NUM,
                    OrderTabType.SELLER_WAIT_CONFIRM_NUM,
                    OrderTabType.SELLER_CONFIRM_NUM,
                    OrderTabType.SELLER_CANCEL_NUM
            };
        }

    }

    public static void adjustTabLayout(final TabLayout tab) {

        // Posting runs TabWidthAdjuster from the tab layout's message queue, after the work
        // already pending there.
        tab.post(new TabWidthAdjuster(tab));
    }

    void updateTabNums(WNewOrderNum news) {
        // Uses the same i to index the TabLayout tabs and tabTypes, so the two must have equal
        // length. A missing tab or custom view returns early, which also skips adjustTabLayout.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {

            // getOrderNum picks this tab type's count out of the reply.
            int num = WNewOrderNum.getOrderNum(tabTypes[i], news);
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) {
                return;
            }
            CustomTabView v = (CustomTabView) tab.getCustomView();
            if (v == null) {
                return;
            }
            v.setName(tabTypes[i].toString());
            v.setNum(num);
        }
        adjustTabLayout(tabLayout);
    }

    public enum OrderTabType {
        /**
         * Buyer and seller entries share labels and codes; the prefix only decides which set
         * initViews uses. The label is what toString returns and the tab shows, and the code is
         * passed to the child list as its status.
         */
        BUYER_ALL_NUM("全部", "ALL"),
        BUYER_WAIT_CONFIRM_NUM("待确认", "WAIT_CONFIRM"),
        BUYER_CONFIRM_NUM("已确认", "CONFIRMED"),
        BUYER_CANCEL_NUM("已取消", "CANCELED"),
        SELLER_ALL_NUM("全部", "ALL"),
        SELLER_WAIT_CONFIRM_NUM("待确认", "WAIT_CONFIRM"),
        SELLER_CONFIRM_NUM("已确认", "CONFIRMED"),
        SELLER_CANCEL_NUM("已取消", "CANCELED");

        private String label;
        private String code;

        OrderTabType(String label, String code) {
            this.label = label;
            this.code = code;
        }

        public String getCode() {
            return this.code;
        }

        @Override
        public String toString() {
            return label;
        }
    }


}
