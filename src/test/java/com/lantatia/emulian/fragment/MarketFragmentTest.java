/*
 * Shows the legacy MarketFragment through FragmentHost and checks that its purchase tab narrows
 * the seeded purchases as the category popup and then the city list filter them. It also checks
 * that the toolbar's publish actions lead to login while no one is signed in, and to the publish
 * screens after login. The list is read through ids, which drops adType 1 entries, and popup picks
 * go through pick, which clicks the row whose Category has the given name.
 */
package com.lantatia.emulian.fragment;

import static com.lantatia.emulian.Jobs.click;
import static com.lantatia.emulian.Jobs.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.baas.tbk884.R;
import com.lantatia.emulian.FragmentHost;
import com.lantatia.emulian.Jobs;
import com.lantatia.emulian.Seeds;
import com.lantatia.emulian.activity.CityListActivity;
import com.lantatia.emulian.activity.LoginActivity;
import com.lantatia.emulian.activity.publish.PublishAndUpdatePurchaseActivity;
import com.lantatia.emulian.activity.publish.PublishSourceActivity;
import com.lantatia.emulian.bean.Category;
import com.lantatia.emulian.bean.PurchaseInfo;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.fragment.market.MarketPurchaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The legacy market (MarketFragment) with its purchase tab, shown by the app's single-fragment screen. */
@RunWith(RobolectricTestRunner.class)
public class MarketFragmentTest {

    @Test
    public void thePurchaseTabListsOpenPurchasesByCategoryAndByCity() {
        Jobs.login("13800190301");
        // The seeds are built so that each filter drops one row: north and east2 share category
        // 183001 but sit in areas 5 and 2, while east shares area 2 with east2 under category
        // 188001.
        int north = Seeds.purchase(183001, "pQuantity", "120", "pUnit", "立方米", "dAreaId", 5);
        int east = Seeds.purchase(188001, "pQuantity", "800", "pUnit", "张", "dAreaId", 2);
        int east2 = Seeds.purchase(183001, "pQuantity", "60", "pUnit", "立方米", "dAreaId", 2);
        // Seeding needs a login, but the market itself is then shown logged out.
        MainApplication.logout();
        MarketFragment market = new MarketFragment();
        Activity host = FragmentHost.show(market);
        // Waits for the source tab and the cached product categories before switching to
        // purchases, so the category popup has entries to pick.
        until(() -> market.sourceFragment != null && com.lantatia.emulian.core.AppPrefs.getProductCategory() != null);
        Jobs.click(host.findViewById(R.id.tab_purchase));
        Jobs.run(500);
        MarketPurchaseFragment purchases = market.purchaseFragment;
        until(() -> ids(purchases).containsAll(java.util.Arrays.asList(north, east, east2)));

        // the category popup, its menu named before a pick
        assertTrue(Jobs.words(purchases.getView(), "分类") != null && Jobs.words(purchases.getView(), "地区") != null);
        // Both menus show their own names until something is picked.
        click(purchases.getView().findViewById(R.id.category_menu));
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pick((ListView) popup.findViewById(R.id.left_lv), "锯材");
        pick((ListView) popup.findViewById(R.id.right_lv), "辐射松锯材");
        // The category pick keeps north and drops east.
        until(() -> ids(purchases).contains(north) && !ids(purchases).contains(east));

        // the city filter: the city list returns 满洲里
        click(purchases.getView().findViewById(R.id.order_menu));
        // The city menu starts the city list for a result. The test starts that intent itself,
        // picks a hot city and hands the list's result intent back to the host.
        Intent pickCity = shadowOf(host).getNextStartedActivityForResult().intent;
        CityListActivity cities = Jobs.start(CityListActivity.class, pickCity);
        GridView hot = (GridView) cities.findViewById(R.id.hot_city_gv);
        until(() -> hot.getAdapter().getCount() == 3);
        // Position 2, the third of the three hot cities, is the one whose area is then checked by
        // name.
        Jobs.clickRow(hot, null, 2, 2);
        assertEquals("满洲里", ((com.lantatia.emulian.bean.AreaInfo) shadowOf(cities).getResultIntent()
                .getParcelableExtra(CityListActivity.KEY_SELECT_CITY)).areaname);
        shadowOf(host).receiveResult(pickCity, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
        // The area filter applies on top of the category: east2, with the same category but area
        // 2, drops out.
        until(() -> ids(purchases).contains(north) && !ids(purchases).contains(east2));
        assertEquals("满洲里", ((android.widget.TextView) purchases.getView().findViewById(R.id.order_menu)
                .findViewById(R.id.top_menu_title_tv)).getText().toString());

        // a pick that leaves no rows: the menus stay in reach above the list's cover
        click(purchases.getView().findViewById(R.id.category_menu));
        View again = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pick((ListView) again.findViewById(R.id.left_lv), "人造板");
        pick((ListView) again.findViewById(R.id.right_lv), "胶合板");
        // With no rows left, the loading view covers the list, and the last tap reaches the
        // category menu above it.
        until(() -> ids(purchases).isEmpty() && purchases.getView().findViewById(R.id.loading_view).isShown());
        click(purchases.getView().findViewById(R.id.category_menu));
    }

    @Test
    public void publishingFromTheToolbarNeedsALogin() {
        MainApplication.logout();
        MarketFragment market = new MarketFragment();
        Activity host = FragmentHost.show(market);
        Toolbar toolbar = (Toolbar) market.getView().findViewById(R.id.toolbar);
        // performIdentifierAction runs the menu item's action without showing the menu; the screen
        // it opens is read from the host through HomeJobsTest.opened.
        toolbar.getMenu().performIdentifierAction(R.id.action_publish_supply, 0);
        assertEquals(LoginActivity.class.getName(), HomeJobsTest.opened(host));

        Jobs.login("13800190302");
        toolbar.getMenu().performIdentifierAction(R.id.action_publish_supply, 0);
        assertEquals(PublishSourceActivity.class.getName(), HomeJobsTest.opened(host));
        toolbar.getMenu().performIdentifierAction(R.id.action_publish_purchase, 0);
        assertEquals(PublishAndUpdatePurchaseActivity.class.getName(), HomeJobsTest.opened(host));
    }

    static List<Integer> ids(MarketPurchaseFragment list) {
        List<Integer> out = new ArrayList<>();
        for (PurchaseInfo p : list.dataList) {
            // adType 1 entries are left out, so the result holds only wpurchaseId values in list
            // order.
            if (p.adType != 1) {
                out.add(p.wpurchaseId);
            }
        }
        return out;
    }

    static void pick(ListView lv, String name) {
        // Scans adapter items rather than views and clicks the first whose Category name matches,
        // with its index as both position and id; if no item matches, an AssertionError names the
        // missing entry.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            Object item = lv.getAdapter().getItem(i);
            if (item instanceof Category && name.equals(((Category) item).catname)) {
                Jobs.clickRow(lv, Jobs.row(lv, i), i, i);
                Jobs.run(300);
                return;
            }
        }
        throw new AssertionError("no " + name);
    }
}
