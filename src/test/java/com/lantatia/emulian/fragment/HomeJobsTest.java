/*
 * Checks the HomeFragment home page and its sections, each shown alone in a host activity through
 * FragmentHost, against data on the test server. Goods and purchases are seeded while logged in,
 * and the page is then viewed logged out. Its parts are child fragments found by container id.
 * items() collects adapter items from every list or grid in a view tree, and opened() reads which
 * screen a tap started. Slide lookup reuses HomeBOJobsTest.slide.
 */
package com.lantatia.emulian.fragment;

import static com.lantatia.emulian.Jobs.click;
import static com.lantatia.emulian.Jobs.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.FragmentHost;
import com.lantatia.emulian.Jobs;
import com.lantatia.emulian.Seeds;
import com.lantatia.emulian.activity.BaseWebViewActivity;
import com.lantatia.emulian.activity.CityListActivity;
import com.lantatia.emulian.activity.LoginActivity;
import com.lantatia.emulian.activity.PurchaseListActivity;
import com.lantatia.emulian.activity.SearchActivity;
import com.lantatia.emulian.bean.ExchangeRateInfo;
import com.lantatia.emulian.bean.GoodsInfo;
import com.lantatia.emulian.bean.PurchaseInfo;
import com.lantatia.emulian.core.AppConstants;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.fragment.home.HomeProductFragment;
import com.lantatia.emulian.fragment.home.HomeSaleFragment;
import com.lantatia.emulian.view.lvp.LoopViewPager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The legacy home page (HomeFragment and its parts), shown by the app's single-fragment screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @Test
    public void theHomePageShowsMenusRatesAndTheNewestSourcesAndPurchases() {
        Jobs.login("13800190101");
        // Seeds.goods and Seeds.purchase return the new rows' ids, which are matched below against
        // wgoodsId and wpurchaseId.
        int goods = Seeds.goods(183003, "1650", "specTypeLength", "4");
        int purchase = Seeds.purchase(183001, "pQuantity", "200", "pUnit", "立方米");
        MainApplication.logout();
        HomeFragment home = new HomeFragment();
        FragmentHost.show(home);
        // The menus, the rate strip and the advertisement are all awaited before any of them is
        // asserted.
        until(() -> home.bottomMenus != null && home.exchangeRateLayout.getVisibility() == View.VISIBLE
                && home.advertisement != null);
        assertEquals("更多", home.bottomMenus.get(home.bottomMenus.size() - 1).getTitle());
        assertEquals("美元 688.00  欧元 775.00", home.todayExchangeRate.getText().toString());
        assertEquals(View.GONE, home.loadingView.getVisibility());
        // no messages: no unread mark
        assertEquals(View.GONE, home.getView().findViewById(R.id.message_point).getVisibility());
        assertEquals(View.VISIBLE, home.purchaseAdView.getVisibility());

        // The rate, source and purchase sections are child fragments, looked up by container id in
        // the home fragment's child manager.
        Fragment rates = child(home, R.id.exchange_rate_frag);
        until(() -> items(rates.getView()).size() == 2);
        assertEquals("美元", ((ExchangeRateInfo.ERBean) items(rates.getView()).get(0)).name);
        Fragment sources = child(home, R.id.new_source_frag);
        // The seeded row is searched for by id, not checked at a fixed index.
        until(() -> items(sources.getView()).stream().anyMatch(o -> ((GoodsInfo) o).wgoodsId == goods));
        Fragment purchases = child(home, R.id.new_purchase_frag);
        until(() -> items(purchases.getView()).stream().anyMatch(o -> ((PurchaseInfo) o).wpurchaseId == purchase));
    }

    @Test
    public void todaysPriceSlideOpensThePricePage() {
        MainApplication.logout();
        HomeFragment home = new HomeFragment();
        Activity host = FragmentHost.show(home);
        until(() -> HomeBOJobsTest.slide(home.bannerFragment.getView(), "今日价格") != null);
        click(HomeBOJobsTest.slide(home.bannerFragment.getView(), "今日价格"));
        Intent web = shadowOf(host).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), web.getComponent().getClassName());
        // The price slide passes its web address under X5WebViewFragment.PARAM_URL_KEY, which must
        // equal AppConstants.erlianhaoteUrl.
        assertEquals(AppConstants.erlianhaoteUrl, web.getStringExtra(X5WebViewFragment.PARAM_URL_KEY));
    }

    @Test
    public void theSlidesTurnOnTheirOwnAndAnAddedListenerHearsTheRealPage() {
        MainApplication.logout();
        HomeFragment home = new HomeFragment();
        FragmentHost.show(home);
        until(() -> HomeBOJobsTest.slide(home.bannerFragment.getView(), "今日价格") != null);
        LoopViewPager gallery = home.bannerFragment.gallery;
        List<Integer> selected = new ArrayList<>();
        // The listener is added after the slides exist and records each position it is told of.
        gallery.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected.add(position);
            }
        });
        // after 5 s the banner turns from the first of its two slides to the second
        until(() -> gallery.getCurrentItem() == 1);
        // The last position heard is 1, the same index getCurrentItem reports.
        assertEquals(1, (int) selected.get(selected.size() - 1));
    }

    @Test
    public void theToolbarAndButtonsLeadToTheirScreens() {
        MainApplication.logout();
        HomeFragment home = new HomeFragment();
        Activity host = FragmentHost.show(home);
        // opened() takes each intent off the queue, so every check sees the screen the last tap
        // started.
        click(home.locationText);
        assertEquals(CityListActivity.class.getName(), opened(host));
        click(home.searchText);
        assertEquals(SearchActivity.class.getName(), opened(host));
        click(home.seeMoreLayout);
        assertEquals(PurchaseListActivity.class.getName(), opened(host));
        // publishing needs a login first
        click(host.findViewById(R.id.publish_purchase_btn));
        assertEquals(LoginActivity.class.getName(), opened(host));
    }

    @Test
    public void thePromotedSupplyAndTheProductSectionsShowWhatIsOnSale() {
        Jobs.login("13800190102");
        int goods = Seeds.goods(188001, "85", "specTypeLength", "2440");
        HomeSaleFragment sale = new HomeSaleFragment();
        FragmentHost.show(sale);
        until(() -> items(sale.getView()).stream().anyMatch(o -> ((GoodsInfo) o).wgoodsId == goods));

        HomeProductFragment products = new HomeProductFragment();
        FragmentHost.show(products);
        until(() -> products.getView().findViewById(R.id.new_product_layout).getVisibility() == View.VISIBLE
                && products.getView().findViewById(R.id.hot_product_layout).getVisibility() == View.VISIBLE);
        // The new-products grid shows no more than 3 items.
        assertTrue(items(products.getView().findViewById(R.id.new_product_gv)).size() <= 3);
    }

    // ---- helpers ----

    static String opened(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    static Fragment child(Fragment parent, int id) {
        return parent.getChildFragmentManager().findFragmentById(id);
    }

    /** The items of every list or grid under root. */
    static List<Object> items(View root) {
        List<Object> out = new ArrayList<>();
        // An AdapterView with an adapter contributes its own items, and its children are not
        // searched. One without an adapter falls to the ViewGroup branch and is searched like a
        // plain group.
        if (root instanceof AdapterView && ((AdapterView<?>) root).getAdapter() != null) {
            Adapter adapter = ((AdapterView<?>) root).getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                out.add(adapter.getItem(i));
            }
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // Items are gathered depth first, so their order follows the view tree.
                out.addAll(items(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }
}
