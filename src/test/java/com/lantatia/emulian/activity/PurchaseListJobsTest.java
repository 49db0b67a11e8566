/*
 * Drives the purchase list activity under Robolectric against the test server, using purchases
 * seeded through Seeds.purchase. The tests check that seeded purchases show or hide as the
 * category, order and filter popups change, that rows and toolbar entries start the expected
 * activities, and that an offline load shows the error view until retry. Each test starts the
 * screen with open() and then polls with until, because loading is asynchronous. ids() skips
 * entries whose adType is 1, so order and membership are compared over purchases only, and find()
 * maps an id back to its entry so its row position can be clicked.
 */
package com.lantatia.emulian.activity;

import static com.lantatia.emulian.Jobs.click;
import static com.lantatia.emulian.Jobs.until;
import static com.lantatia.emulian.fragment.market.MarketJobsTest.pick;
import static com.lantatia.emulian.fragment.market.MarketJobsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.Jobs;
import com.lantatia.emulian.Seeds;
import com.lantatia.emulian.activity.message.MessageCenterActivity;
import com.lantatia.emulian.activity.publish.PublishAndUpdatePurchaseActivity;
import com.lantatia.emulian.bean.PurchaseInfo;
import com.lantatia.emulian.core.MainApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The purchase list screen: category, order and filter menus, its toolbar menu, its error view. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseListJobsTest {

    @Test
    public void theListShowsOpenPurchasesOfTheFirstCategoryAndOpensOne() {
        // Both purchases are seeded while logged in, and the user then logs out, so the list is
        // viewed without a session.
        Jobs.login("13800190401");
        int log = Seeds.purchase(182001, "pQuantity", "300", "pUnit", "立方米");
        int board = Seeds.purchase(188011, "pQuantity", "500", "pUnit", "张");
        MainApplication.logout();
        // a second visit, with the categories known from the first
        open();
        // The instance from the first open() is discarded; all assertions use this second one.
        PurchaseListActivity list = open();
        // Only the purchase in the first category may appear; the one seeded under 188011 must
        // stay out, and the category menu must carry that category's title.
        until(() -> ids(list).contains(log));
        assertTrue(!ids(list).contains(board));
        assertEquals("原木", title(list.categoryMenu));

        // The row position counts header views plus the index in items, and items still holds
        // adType 1 entries, so it is indexed there rather than in ids(). For example, one header
        // and the entry at index 2 give position 3.
        int position = list.listView.getHeaderViewsCount() + list.items.indexOf(find(list, log));
        // Passing the adapter's own item id gives the click listener the same arguments a real tap
        // would.
        Jobs.clickRow(list.listView, null, position, list.listView.getItemIdAtPosition(position));
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(PurchaseDetailNewActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void categoryOrderAndFilterNarrowAndSortTheList() {
        Jobs.login("13800190402");
        // small and large share category 183001 but differ in quantity (40 and 900) and specLength
        // (4000 and 2000). other sits in 183003, so picking a category can be checked to drop it.
        int small = Seeds.purchase(183001, "pQuantity", "40", "pUnit", "立方米", "specLength", "4000");
        int large = Seeds.purchase(183001, "pQuantity", "900", "pUnit", "立方米", "specLength", "2000");
        int other = Seeds.purchase(183003, "pQuantity", "70", "pUnit", "立方米", "specLength", "4000");
        PurchaseListActivity list = open();
        // Waits for both the category tree and a first page before any menu is opened.
        until(() -> list.categories != null && !list.items.isEmpty());

        click(list.categoryMenu);
        // popup() returns the most recently shown popup window, so it has to be read after the
        // click that opens it.
        View popup = popup();
        // The category pick takes two steps: a parent in the left list, then a child in the right
        // list.
        pick((ListView) popup.findViewById(R.id.left_lv), "锯材");
        pick((ListView) popup.findViewById(R.id.right_lv), "辐射松锯材");
        until(() -> ids(list).containsAll(Arrays.asList(small, large)) && !ids(list).contains(other));

        click(list.orderMenu);
        click(row((ListView) popup().findViewById(R.id.market_order_lv), "数量从多到少"));
        // Quantity descending puts large (900) before small (40). The indexOf >= 0 test matters,
        // because an absent large would give -1 and pass the less-than check.
        until(() -> ids(list).indexOf(large) >= 0 && ids(list).indexOf(large) < ids(list).indexOf(small));

        // the filter: length 4米 of the 锯材 family
        click(list.filterMenu);
        ListView filters = (ListView) popup().findViewById(R.id.market_filter_lv);
        // The filter rows arrive asynchronously. Three are expected, and row 2 holds the OK button
        // used below.
        until(() -> filters.getAdapter().getCount() == 3);
        GridView lengths = (GridView) row(filters, "长度").findViewById(R.id.grid_view);
        // Only the 4米 box is ticked. The check at the end expects small (specLength 4000) to stay
        // and large (2000) to go.
        for (int i = 0; i < lengths.getAdapter().getCount(); i++) {
            CheckBox box = (CheckBox) Jobs.row(lengths, i).findViewById(R.id.checkbox);
            if (box.getText().toString().equals("4米")) {
                Jobs.click(box);
            }
        }
        click(Jobs.row(filters, 2).findViewById(R.id.ok_btn));
        // the list stays in the chosen category
        until(() -> !ids(list).contains(large) && ids(list).contains(small));
        // After the filter is applied, the order menu shows the default label again, even though a
        // quantity order was chosen before.
        assertEquals("默认排序", title(list.orderMenu));
    }

    @Test
    public void theToolbarMenuLeadsToPublishingMessagesAndHome() {
        // Logged out, the toolbar entry five starts LoginActivity; after login the same entry
        // starts the publish form.
        MainApplication.logout();
        PurchaseListActivity list = open();
        click(list, R.id.toolbar_menu_iv);
        click(popup().findViewById(R.id.toolbar_menu_five_lyt));
        // opened() consumes the next started intent, so each assertion sees only what the click
        // just before it launched.
        assertEquals(LoginActivity.class.getName(), opened(list));

        // The login happens while the same activity stays open, and the next menu click must see
        // the new session.
        Jobs.login("13800190403");
        click(list, R.id.toolbar_menu_iv);
        click(popup().findViewById(R.id.toolbar_menu_five_lyt));
        assertEquals(PublishAndUpdatePurchaseActivity.class.getName(), opened(list));
        click(list, R.id.toolbar_menu_iv);
        click(popup().findViewById(R.id.toolbar_menu_one_lyt));
        assertEquals(MessageCenterActivity.class.getName(), opened(list));
        click(list, R.id.toolbar_menu_iv);
        click(popup().findViewById(R.id.toolbar_menu_two_lyt));
        assertEquals(MainActivity.class.getName(), opened(list));
        // The home entry also finishes the list screen.
        assertTrue(list.isFinishing());
    }

    @Test
    public void withoutNetworkTheListShowsTheErrorViewAndRetryLoadsIt() {
        Jobs.login("13800190404");
        int log = Seeds.purchase(182002, "pQuantity", "30", "pUnit", "立方米");
        MainApplication.logout();
        // A one-slot array, because the lambda cannot assign a local variable.
        PurchaseListActivity[] list = new PurchaseListActivity[1];
        // the categories are known from an earlier visit
        open();
        // Jobs.offline runs the block with the network down, so both the start and the wait for
        // the net error happen offline.
        Jobs.offline(() -> {
            list[0] = open();
            until(() -> list[0].loadingView.isNetErr());
        });
        // The retry click comes after the block returns, so it loads with the network back, and
        // the seeded purchase appears.
        click(list[0].loadingView.findViewById(R.id.loading_view_err_tv));
        until(() -> ids(list[0]).contains(log));
    }

    // ---- helpers ----

    static PurchaseListActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PurchaseListActivity.class);
        // Every test opens with key_cat_id -1; the first test expects the list then to show the
        // first category's title.
        intent.putExtra("key_cat_id", -1);
        return Jobs.start(PurchaseListActivity.class, intent);
    }

    static List<Integer> ids(PurchaseListActivity list) {
        List<Integer> out = new ArrayList<>();
        for (PurchaseInfo p : list.items) {
            // Keeps the order of items and leaves out adType 1 entries.
            if (p.adType != 1) {
                out.add(p.wpurchaseId);
            }
        }
        return out;
    }

    static PurchaseInfo find(PurchaseListActivity list, int id) {
        // get() throws when no matching purchase is present, which fails the test.
        return list.items.stream().filter(p -> p.wpurchaseId == id && p.adType != 1).findFirst().get();
    }

    static String opened(android.app.Activity from) {
        // Consumes the next started intent; if none was started, the call on null fails the test.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    static String title(View menu) {
        return ((TextView) menu.findViewById(R.id.top_menu_title_tv)).getText().toString();
    }

    static View popup() {
        // Reads the popup most recently shown anywhere in the application, not only by a given
        // view.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }
}
