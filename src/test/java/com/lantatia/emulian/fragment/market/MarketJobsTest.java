/*
 * Opens the market tab of MainActivity and drives its MarketSourceFragment, found in
 * MarketFragment2's child fragment manager, through the category, order, filter, self-operated and
 * subscription menus. After each step it checks the goods ids the list holds. Goods are seeded
 * while logged in, and some tests log out again before showing the market. Popups are read from
 * the application's latest popup window, and the screens a tap opens are read through opened,
 * which skips MainActivity's own intents.
 */
package com.lantatia.emulian.fragment.market;

import static com.lantatia.emulian.Jobs.click;
import static com.lantatia.emulian.Jobs.grantAll;
import static com.lantatia.emulian.Jobs.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baas.tbk884.R;

import com.lantatia.emulian.Jobs;
import com.lantatia.emulian.Seeds;
import com.lantatia.emulian.activity.CityListActivity;
import com.lantatia.emulian.activity.LoginActivity;
import com.lantatia.emulian.activity.MainActivity;
import com.lantatia.emulian.activity.PurchaseOrdersActivity;
import com.lantatia.emulian.activity.SearchActivity;
import com.lantatia.emulian.activity.SourceDetailActivity;
import com.lantatia.emulian.bean.Category;
import com.lantatia.emulian.bean.GoodsInfo;
import com.lantatia.emulian.bean.User;
import com.lantatia.emulian.core.ApiEndpoints;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.fragment.MarketFragment2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The market tab: the supply list with its category, order, filter, self-operated and subscription menus. */
@RunWith(RobolectricTestRunner.class)
public class MarketJobsTest {

    @Test
    public void theMarketTabListsTheSupplyOfTheFirstCategoryAndOpensASource() {
        Jobs.login("13800190201");
        // The list opens on its first category: log, in 182001, shows, while sawn, in 183001, does
        // not.
        int log = Seeds.goods(182001, "1200", "specTypeLength", "6");
        int sawn = Seeds.goods(183001, "1900", "specTypeLength", "4");
        MainApplication.logout();
        MainActivity main = market();
        MarketSourceFragment list = source(main);
        until(() -> ids(list).contains(log));
        assertEquals(false, ids(list).contains(sawn));
        assertEquals("原木", title(list.categoryMenu));

        // The index among non-header goods is turned into a list position by tap.
        tap(list, ids(list).indexOf(log));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SourceDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theCategoryMenuSwitchesTheList() {
        Jobs.login("13800190202");
        int sawn = Seeds.goods(183005, "2300", "specTypeLength", "4");
        MainActivity main = market();
        MarketSourceFragment list = source(main);
        // The category popup needs categoryList loaded before it can offer picks.
        until(() -> list.categoryList != null && !list.dataList.isEmpty());
        click(list.categoryMenu);
        View popup = popup();
        pick((ListView) popup.findViewById(R.id.left_lv), "锯材");
        pick((ListView) popup.findViewById(R.id.right_lv), "南方松锯材");
        until(() -> ids(list).contains(sawn));
        assertEquals("南方松锯材", title(list.categoryMenu));
        for (GoodsInfo g : list.dataList) {
            // After the pick, every row except the adType 1 header must be in 183005.
            assertTrue(g.adType == 1 || g.catId == 183005);
        }
    }

    @Test
    public void theOrderMenuSortsByPriceAndTheFilterKeepsTheChosenGrade() {
        Jobs.login("13800190203");
        // Prices of 900, 1500 and 2100 sort as cheap, middle, dear; grade B marks middle as the
        // one the A filter drops.
        int dear = Seeds.goods(182002, "2100", "degree", "A");
        int cheap = Seeds.goods(182002, "900", "degree", "A");
        int middle = Seeds.goods(182002, "1500", "degree", "B");
        MainActivity main = market();
        MarketSourceFragment list = source(main);
        until(() -> ids(list).containsAll(Arrays.asList(dear, cheap, middle)));

        click(list.orderMenu);
        tapRow((ListView) popup().findViewById(R.id.market_order_lv), "价格从低到高");
        until(() -> ids(list).indexOf(cheap) >= 0 && ids(list).indexOf(cheap) < ids(list).indexOf(middle)
                && ids(list).indexOf(middle) < ids(list).indexOf(dear));
        assertEquals("价格从低到高", title(list.orderMenu));

        click(list.filterMenu);
        ListView filters = (ListView) popup().findViewById(R.id.market_filter_lv);
        // Once loaded, the filter popup has six rows, and the last one, at index 5, holds the ok
        // button.
        until(() -> filters.getAdapter().getCount() == 6);
        GridView grades = (GridView) row(filters, "等级").findViewById(R.id.grid_view);
        for (int i = 0; i < grades.getAdapter().getCount(); i++) {
            CheckBox box = (CheckBox) Jobs.row(grades, i).findViewById(R.id.checkbox);
            // Boxes are matched by their text, and only the A-grade box is ticked.
            if (box.getText().toString().equals("A级")) {
                Jobs.click(box);
            }
        }
        click(Jobs.row(filters, 5).findViewById(R.id.ok_btn));
        until(() -> ids(list).contains(dear) && !ids(list).contains(middle));
        // cheap, also grade A, stays along with dear.
        assertTrue(ids(list).contains(cheap));
        // a filter puts the order back to the default
        assertEquals("默认排序", title(list.orderMenu));
    }

    @Test
    public void selfOperatedOnlyShowsThePlatformsOwnGoods() {
        Jobs.login("13800190204");
        int own = Seeds.goods(182001, "1300");
        // The platform's goods id comes from the wgoodsId in the addWRequirement reply, separate
        // from the user's own goods.
        int platform = Seeds.call(ApiEndpoints.addWRequirement, "catId", 182001, "price", "1250", "machiningQuantity", "20")
                .getAsJsonObject().get("wgoodsId").getAsInt();
        MainActivity main = market();
        MarketSourceFragment list = source(main);
        until(() -> ids(list).containsAll(Arrays.asList(own, platform)));
        // The self-operated menu toggles: the first tap keeps only the platform goods, and the
        // second brings the user's goods back.
        click(list.selfSupportMenu);
        until(() -> ids(list).contains(platform) && !ids(list).contains(own));
        click(list.selfSupportMenu);
        until(() -> ids(list).contains(own));
    }

    @Test
    public void subscribingToACategoryShowsItAndTheServerKeepsIt() {
        User user = Jobs.login("13800190205");
        int plank = Seeds.goods(189001, "600");
        MainActivity main = market();
        MarketSourceFragment list = source(main);
        // the first visit offers the subscription
        until(() -> popup() != null && popup().findViewById(R.id.market_subscribe_gv) != null);
        // Four choices are offered; ticking the box with the given text and confirming sets the
        // category menu and stores catIds 1890 for this user in wsubscribe.
        GridView choices = (GridView) popup().findViewById(R.id.market_subscribe_gv);
        until(() -> choices.getAdapter() != null && choices.getAdapter().getCount() == 4);
        for (int i = 0; i < choices.getAdapter().getCount(); i++) {
            CheckBox box = (CheckBox) Jobs.row(choices, i).findViewById(R.id.content_cb);
            if (box.getText().toString().equals("园林")) {
                Jobs.click(box);
            }
        }
        click(popup().findViewById(R.id.market_subscribe_ok_tv));
        until(() -> ids(list).contains(plank));
        assertEquals("景观木", title(list.categoryMenu));
        // The wsubscribe row is matched by comparing its who field with the user id as text.
        assertEquals("1890", Jobs.server().rows("wsubscribe").stream()
                .filter(r -> String.valueOf(user.userid).equals(r.get("who"))).findFirst().get().get("catIds"));
    }

    @Test
    public void withoutNetworkTheListShowsTheErrorViewAndRetryLoadsIt() {
        Jobs.login("13800190206");
        int log = Seeds.goods(182001, "1100");
        MainApplication.logout();
        MainActivity main = market();
        MarketSourceFragment list = source(main);
        until(() -> ids(list).contains(log));
        // Only the self-operated reload runs offline, so the error view comes from that request,
        // and the retry after it has the network back.
        Jobs.offline(() -> {
            click(list.selfSupportMenu);
            until(() -> list.loadingView.isNetErr());
        });
        click(list.loadingView.findViewById(R.id.loading_view_err_tv));
        until(() -> list.loadingView.getVisibility() == View.GONE && !list.dataList.isEmpty());
    }

    @Test
    public void theToolbarOpensTheCityListSearchAndTheCart() {
        MainApplication.logout();
        MainActivity main = market();
        View toolbar = main.findViewById(R.id.toolbar);
        // Each tap is checked through opened, which consumes intents, so later checks see only
        // newer screens.
        click(toolbar.findViewById(R.id.location_tv));
        assertEquals(CityListActivity.class.getName(), opened(main));
        click(toolbar.findViewById(R.id.search_tv));
        assertEquals(SearchActivity.class.getName(), opened(main));
        // the cart needs a login
        click(main.findViewById(R.id.ll_more));
        assertEquals(LoginActivity.class.getName(), opened(main));
        Jobs.login("13800190207");
        click(main.findViewById(R.id.ll_more));
        assertEquals(PurchaseOrdersActivity.class.getName(), opened(main));
    }

    // ---- helpers ----

    static String opened(MainActivity main) {
        // Returns the first started screen that isn't MainActivity and consumes the intents up to
        // it; returns null when none remain.
        Intent next;
        // the home tab may have opened screens of its own first
        while ((next = shadowOf(main).getNextStartedActivity()) != null) {
            if (!next.getComponent().getClassName().equals(MainActivity.class.getName())) {
                return next.getComponent().getClassName();
            }
        }
        return null;
    }

    static View popup() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Null before any popup and again once the latest one is dismissed, so callers can poll on
        // it.
        return window == null || !window.isShowing() ? null : window.getContentView();
    }

    /** Picks the entry of the list whose item is named so (its click goes to the list's listener). */
    public static void pick(ListView lv, String name) {
        // Matches adapter items by Category name, not by view text; the click uses the index as
        // both position and id, and Jobs.run(300) lets the pick take effect.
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

    /** The row view of the list that shows the text. */
    public static View row(ListView lv, String text) {
        // Builds each row view through Jobs.row and returns the first that contains a TextView
        // with exactly this text; if none does, an AssertionError names the text.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View row = Jobs.row(lv, i);
            if (shows(row, text)) {
                return row;
            }
        }
        throw new AssertionError("no row " + text);
    }

    static void tapRow(ListView lv, String text) {
        click(row(lv, text));
    }

    static boolean shows(View v, String text) {
        // Searches the view tree depth-first and needs the whole text to match, so a partial match
        // never counts.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static String title(android.view.View menu) {
        // Each menu shows its current choice in top_menu_title_tv.
        return ((android.widget.TextView) menu.findViewById(com.baas.tbk884.R.id.top_menu_title_tv)).getText().toString();
    }

    static MainActivity market() {
        // Grants permissions, starts MainActivity, taps tab index 1 and waits until the source
        // list is attached.
        grantAll();
        MainActivity main = Jobs.start(MainActivity.class);
        click(((android.widget.TabWidget) main.findViewById(android.R.id.tabs)).getChildTabViewAt(1));
        until(() -> source(main) != null);
        return main;
    }

    static MarketSourceFragment source(MainActivity main) {
        // Null until MarketFragment2 is attached under the TAB_MARKET tag; the list is the child
        // fragment held in id_fragment_container.
        MarketFragment2 market = (MarketFragment2) main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_MARKET);
        return market == null ? null : (MarketSourceFragment) market.getChildFragmentManager()
                .findFragmentById(com.baas.tbk884.R.id.id_fragment_container);
    }

    /** The goods the list shows, without its header row. */
    static List<Integer> ids(MarketSourceFragment list) {
        List<Integer> out = new ArrayList<>();
        for (GoodsInfo g : list.dataList) {
            // adType 1 marks the header entry; the other entries give their wgoodsId in list
            // order.
            if (g.adType != 1) {
                out.add(g.wgoodsId);
            }
        }
        return out;
    }

    /** Taps the row of the index-th goods (after the header row). */
    static void tap(MarketSourceFragment list, int index) {
        ListView lv = list.refreshView.getRefreshableView();
        // The position counts the ListView's header views, then one for the adType 1 entry ahead
        // of the goods, then the index: with one header view, index 0 gives position 2. The item
        // id is read at that same position.
        int position = lv.getHeaderViewsCount() + index + 1;
        Jobs.clickRow(lv, null, position, lv.getItemIdAtPosition(position));
        Jobs.run(300);
    }
}
