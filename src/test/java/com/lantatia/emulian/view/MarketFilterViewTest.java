/*
 * Drives the market tab's filter popup against seeded goods. After the default list shows the
 * first seeded item, picking 锯材 on the variety tabs and pressing OK closes the popup and swaps the
 * list to the second item. Reopening shows the pick still selected, and reset then OK bring back
 * 原木 and the first item. The public helpers open the market tab, find its supply-list fragment,
 * open the popup and read the list's goods ids, and the range slider's test uses them too.
 */
package com.lantatia.emulian.view;

import static com.lantatia.emulian.Jobs.click;
import static com.lantatia.emulian.Jobs.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TabWidget;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.Jobs;
import com.lantatia.emulian.Seeds;
import com.lantatia.emulian.activity.MainActivity;
import com.lantatia.emulian.bean.GoodsInfo;
import com.lantatia.emulian.fragment.MarketFragment2;
import com.lantatia.emulian.fragment.market.MarketSourceFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The market's filter panel: the variety picked on its tabs, and 重选, reach the supply list. */
@RunWith(RobolectricTestRunner.class)
public class MarketFilterViewTest {

    @Test
    public void theVarietyTabOfTheFilterSwitchesTheListAndReselectBringsTheDefaultBack() {
        Jobs.login("13800880201");
        // Two goods are seeded under different codes; the list is expected to show the first under
        // the default variety and the second under 锯材.
        int log = Seeds.goods(182001, "1210");
        int sawn = Seeds.goods(183001, "1720");
        MainActivity main = market();
        MarketSourceFragment list = source(main);
        // The list loads asynchronously, so the test polls until the default variety's seeded item
        // appears.
        until(() -> ids(list).contains(log));

        ListView filters = openFilter(list);
        // Row 0 of the panel holds the variety tabs and the last row holds the buttons.
        View tabs = Jobs.row(filters, 0);
        tab((TabLayout) tabs.findViewById(R.id.filter_tabs), "锯材");
        click(Jobs.row(filters, filters.getAdapter().getCount() - 1).findViewById(R.id.ok_btn));
        // popup returns null once the window is dismissed, so this shows that OK closed the panel.
        assertTrue(popup() == null);
        until(() -> ids(list).contains(sawn) && !ids(list).contains(log));
        assertEquals("锯材", title(list, R.id.category_menu));

        // 重选 puts the variety back to the market's default, 原木
        ListView again = openFilter(list);
        TabLayout shown = Jobs.row(again, 0).findViewById(R.id.filter_tabs);
        // The reopened panel still shows the earlier pick, so the reset that follows starts from
        // 锯材.
        assertEquals("锯材", shown.getTabAt(shown.getSelectedTabPosition()).getText().toString());
        View buttons = Jobs.row(again, again.getAdapter().getCount() - 1);
        click(Jobs.words(buttons, "重置"));
        click(Jobs.words(buttons, "确定"));
        until(() -> ids(list).contains(log) && !ids(list).contains(sawn));
        assertEquals("原木", title(list, R.id.category_menu));
    }

    // ---- the market tab and its filter panel (the range slider's test uses them too) ----

    public static MainActivity market() {
        // Permissions are granted before the start, then tab index 1, the market tab, is tapped.
        Jobs.grantAll();
        MainActivity main = Jobs.start(MainActivity.class);
        click(((TabWidget) main.findViewById(android.R.id.tabs)).getChildTabViewAt(1));
        until(() -> source(main) != null);
        return main;
    }

    public static MarketSourceFragment source(MainActivity main) {
        MarketFragment2 market = (MarketFragment2) main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_MARKET);
        // Returns null while the market fragment is not yet attached, which lets until keep
        // polling instead of failing.
        return market == null ? null : (MarketSourceFragment) market.getChildFragmentManager()
                .findFragmentById(R.id.id_fragment_container);
    }

    /** Taps 筛选 and waits for the panel's rows (the variety tabs, the server's filters, the buttons). */
    public static ListView openFilter(MarketSourceFragment list) {
        click(list.getView().findViewById(R.id.filter_menu));
        ListView filters = (ListView) popup().findViewById(R.id.market_filter_lv);
        // The panel counts as ready only at six rows, once the server's filter rows have arrived
        // alongside the tabs and buttons.
        until(() -> filters.getAdapter().getCount() == 6);
        return filters;
    }

    public static View popup() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The latest popup may already be dismissed, so a window that is not showing also gives
        // null.
        return window == null || !window.isShowing() ? null : window.getContentView();
    }

    /** The goods the list shows, without its header row. */
    public static List<Integer> ids(MarketSourceFragment list) {
        List<Integer> out = new ArrayList<>();
        for (GoodsInfo g : list.dataList) {
            // Entries with adType 1 are skipped, so only goods rows count toward the ids.
            if (g.adType != 1) {
                out.add(g.wgoodsId);
            }
        }
        return out;
    }

    static String title(MarketSourceFragment list, int menu) {
        return ((TextView) list.getView().findViewById(menu).findViewById(R.id.top_menu_title_tv)).getText().toString();
    }

    /** Taps the tab named so. */
    private static void tab(TabLayout tabs, String name) {
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (name.equals(String.valueOf(tabs.getTabAt(i).getText()))) {
                // TabLayout keeps its tab views in order inside its first child, so tab i is
                // clicked through that child's view at i.
                click(((ViewGroup) tabs.getChildAt(0)).getChildAt(i));
                return;
            }
        }
        // A missing tab name fails the test at once rather than leaving the later waits to time
        // out.
        throw new AssertionError("no tab " + name);
    }
}
