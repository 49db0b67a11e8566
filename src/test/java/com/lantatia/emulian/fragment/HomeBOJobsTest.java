/*
 * Drives HomeBOFragment, the home tab of MainActivity, with posts put on the test server through
 * the app's own submitInfo call in publish(). The fragment keeps one HomeBOListFragment per
 * category in listFragments, so supply posts show on page 0 and purchase posts on page 1. Location
 * filtering goes through a drawer: the filter button opens it, slide() lets it move, and picks in
 * its lists narrow the feed. Menu tests go from the home grid to MenuManageActivity and read the
 * saved choice back from the test server's mybutton rows. Helpers search view trees for rows,
 * slides and adapter items.
 */
package com.lantatia.emulian.fragment;

import static com.lantatia.emulian.Jobs.click;
import static com.lantatia.emulian.Jobs.grantAll;
import static com.lantatia.emulian.Jobs.run;
import static com.lantatia.emulian.Jobs.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.Jobs;
import com.lantatia.emulian.activity.BOInfoPublishAndEditActivity;
import com.lantatia.emulian.activity.BOSourceDetailActivity;
import com.lantatia.emulian.activity.LoginActivity;
import com.lantatia.emulian.activity.MainActivity;
import com.lantatia.emulian.activity.OrderListNewActivity;
import com.lantatia.emulian.activity.message.MessageCenterActivity;
import com.lantatia.emulian.api.BusinessApi;
import com.lantatia.emulian.bean.BODetailInfo;
import com.lantatia.emulian.bean.BOInfo;
import com.lantatia.emulian.bean.SlideInfo;
import com.lantatia.emulian.bean.User;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.myhomebutton.entity.MenuEntity;
import com.lantatia.emulian.myhomebutton.ui.MenuManageActivity;
import com.lantatia.emulian.view.LoadingView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The jobs of the BO home tab: categories, slides, menu grid, feed, location drawers. */
@RunWith(RobolectricTestRunner.class)
public class HomeBOJobsTest {

    @Test
    public void homeShowsCategoriesSlidesMenuAndTheFeedOfTheFirstCategory() {
        User author = Jobs.login("13800190001");
        String title = publish(author, "SUPPLY", "满洲里樟子松原木供应", "CN-NM", "CN-NM-MZL");
        // The post is made as the author, and the app is then started logged out, so a visitor
        // sees it in the feed.
        MainApplication.logout();
        grantAll();
        MainActivity main = Jobs.start(MainActivity.class);
        HomeBOFragment home = home(main);
        until(() -> home.categoryList.size() == 3 && home.homeMenus != null);
        assertEquals("供应", home.categoryList.get(0).name);
        assertEquals("求购", home.categoryList.get(1).name);
        // the menu grid: the user's own entries, then "更多"
        assertEquals(3, home.menuGridView.getAdapter().getCount());
        assertEquals("我的订单", ((MenuEntity) home.menuGridView.getAdapter().getItem(0)).getTitle());
        assertEquals("更多", ((MenuEntity) home.menuGridView.getAdapter().getItem(2)).getTitle());
        // the slides are the home banners
        assertNotNull(slide(home.slideView.getView(), "发布货源"));
        // the first page lists the supply posts
        until(() -> titles(home.listFragments.get(0)).contains(title));
        assertEquals(View.GONE, home.loadingView.getVisibility());
    }

    @Test
    public void tappingAPostOpensItsDetail() {
        User author = Jobs.login("13800190002");
        String title = publish(author, "SUPPLY", "太仓辐射松锯材到港", "CN-JS", "CN-JS-TC");
        // form_id is taken from the server's infoDetail row with the same title. String.valueOf
        // turns it into the string the intent extra is compared with.
        String id = String.valueOf(Jobs.server().rows("infoDetail").stream().filter(r -> title.equals(r.get("title")))
                .findFirst().get().get("form_id"));
        grantAll();
        MainActivity main = Jobs.start(MainActivity.class);
        HomeBOFragment home = home(main);
        // listFragments may still be empty when the tab opens, so its size is checked before
        // get(0) and the first row is awaited.
        until(() -> home.listFragments.size() > 0 && firstRow(home.listFragments.get(0).getView()) != null);
        HomeBOListFragment list = home.listFragments.get(0);
        click(firstRow(list.getView()));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(BOSourceDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getStringExtra("key_form_id"));
    }

    @Test
    public void aRecommendedLocationFiltersTheFeed() {
        User author = Jobs.login("13800190003");
        String north = publish(author, "PURCHASE", "求购满洲里原木一批", "CN-NM", "CN-NM-MZL");
        String south = publish(author, "PURCHASE", "求购太仓锯材一批", "CN-JS", "CN-JS-TC");
        grantAll();
        MainActivity main = Jobs.start(MainActivity.class);
        HomeBOFragment home = home(main);
        // Purchase posts land on page 1, and both must be listed before the filter is used.
        until(() -> titles(home.listFragments.get(1)).contains(north) && titles(home.listFragments.get(1)).contains(south));

        click(main.findViewById(R.id.home_bo_filter_tv));
        // slide lets the drawer opened by the filter button reach its position before its lists
        // are read.
        slide(home);
        until(() -> home.recommendLocations.size() == 2);
        assertEquals("太仓", home.recommendLocations.get(1).display_name);
        AdapterView<?> grid = home.recommendLocationList;
        // Row 1 is 太仓, the south post's city. run(500) gives the feed time to reload before it is
        // checked.
        Jobs.clickRow(grid, Jobs.row(grid, 1), 1, 1);
        run(500);
        until(() -> titles(home.listFragments.get(1)).contains(south));
        assertTrue(!titles(home.listFragments.get(1)).contains(north));
        assertTrue(home.recommendLocations.get(1).selected);
    }

    @Test
    public void theProvinceAndCityDrawersFilterTheFeed() {
        User author = Jobs.login("13800190004");
        String north = publish(author, "SUPPLY", "满洲里樟子松板材现货", "CN-NM", "CN-NM-MZL");
        String south = publish(author, "SUPPLY", "太仓南方松锯材现货", "CN-JS", "CN-JS-TC");
        grantAll();
        MainActivity main = Jobs.start(MainActivity.class);
        HomeBOFragment home = home(main);
        until(() -> titles(home.listFragments.get(0)).contains(north));

        // a city needs a province first
        click(main.findViewById(R.id.home_bo_filter_tv));
        slide(home);
        click(home.cityTv);
        assertEquals(main.getString(R.string.home_bo_select_province_first), Jobs.toast());

        click(home.provinceTv);
        slide(home);
        // firstList holds the provinces the drawer offers, 2 in this run.
        until(() -> home.firstList.size() == 2);
        pick(home, "江苏");
        // Each pick is followed by slide, so the drawer finishes moving before the next tap or
        // text check.
        slide(home);
        assertEquals("江苏", home.provinceTv.getText().toString());
        click(home.cityTv);
        slide(home);
        // secondList holds the chosen province's cities, a single one for 江苏 here.
        until(() -> home.secondList.size() == 1);
        pick(home, "太仓");
        slide(home);
        assertEquals("太仓", home.cityTv.getText().toString());
        click(main.findViewById(R.id.home_bo_filter_confirm_btn));
        until(() -> titles(home.listFragments.get(0)).contains(south));
        assertTrue(!titles(home.listFragments.get(0)).contains(north));
        // selectedLocation keeps the city's mark as given to publish, CN-JS-TC, while the drawer
        // shows the name 太仓.
        assertEquals("CN-JS-TC", home.selectedLocation);
    }

    @Test
    public void withoutNetworkTheHomeShowsTheErrorViewAndRetryLoadsIt() {
        MainApplication.logout();
        grantAll();
        // A one-element array carries the fragment out of the lambda passed to Jobs.offline, which
        // cannot assign a local variable.
        HomeBOFragment[] home = new HomeBOFragment[1];
        Jobs.offline(() -> {
            MainActivity main = Jobs.start(MainActivity.class);
            home[0] = home(main);
            until(() -> home[0].loadingView.isNetErr());
        });
        // After the offline block, the retried load fills the 3 categories and hides the loading
        // view.
        click(home[0].loadingView.findViewById(R.id.loading_view_err_tv));
        until(() -> home[0].categoryList.size() == 3 && home[0].loadingView.getVisibility() == View.GONE);
    }

    @Test
    public void aSlideAndAMenuEntryRouteWhereTheyPoint() {
        MainApplication.logout();
        grantAll();
        MainActivity main = Jobs.start(MainActivity.class);
        HomeBOFragment home = home(main);
        // Both the slides and the menus must be loaded before either one is tapped.
        until(() -> slide(home.slideView.getView(), "发布货源") != null && home.homeMenus != null);
        // the banner "发布货源" routes to adding goods, which asks a logged-out user to log in
        click(slide(home.slideView.getView(), "发布货源"));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The same activity is used after login, and the menu entry now opens the order list.
        Jobs.login("13800190006");
        tapMenu(home, "我的订单");
        assertEquals(OrderListNewActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moreLetsTheUserPickHomeMenusAndSavesThemOnTheServer() {
        User user = Jobs.login("13800190007");
        grantAll();
        MainActivity main = Jobs.start(MainActivity.class);
        HomeBOFragment home = home(main);
        until(() -> home.homeMenus != null);
        tapMenu(home, "更多");
        // Jobs.next returns the MenuManageActivity that the "更多" entry started.
        MenuManageActivity menu = Jobs.next(main, MenuManageActivity.class);

        click(menu.findViewById(R.id.tv_edit));
        // In edit mode the corner of an entry adds it, so 今日价格 becomes the third choice after the
        // user's two.
        tapCorner(menu, "今日价格");
        // three entries at most
        tapCorner(menu, "采购单");
        // Adding 采购单 as a fourth is refused with this toast, and the saved list keeps three.
        assertEquals("最大可选取数量为3", Jobs.toast());
        click(menu.findViewById(R.id.tv_complete));
        until(() -> "保存成功".equals(Jobs.toast()));

        List<String> saved = new ArrayList<>();
        // The user's mybutton row is matched by userId with String.valueOf on both sides, whatever
        // type each side holds. The titles are then read in order from its myhomepage list.
        for (Object m : (List<?>) Jobs.server().rows("mybutton").stream()
                .filter(r -> String.valueOf(r.get("userId")).equals(String.valueOf(user.userid))).findFirst().get().get("myhomepage")) {
            saved.add(String.valueOf(((Map<?, ?>) m).get("title")));
        }
        assertEquals(java.util.Arrays.asList("我的订单", "我的账户", "今日价格"), saved);

        // back on home, the grid shows the saved choice
        menu.finish();
        // Home shows the new choice: 3 saved entries plus "更多" give 4, with the added one at index
        // 2.
        until(() -> home.homeMenus.size() == 4);
        assertEquals("今日价格", home.homeMenus.get(2).getTitle());
    }

    @Test
    public void aSessionThatEndedMeanwhileKeepsTheMenusOffTheServer() {
        User user = Jobs.login("13800190009");
        grantAll();
        MainActivity main = Jobs.start(MainActivity.class);
        HomeBOFragment home = home(main);
        until(() -> home.homeMenus != null);
        tapMenu(home, "更多");
        MenuManageActivity menu = Jobs.next(main, MenuManageActivity.class);
        // The token expires after the menu screen is open, so only the save at tv_complete meets
        // it.
        Jobs.server().expireToken(user.userid);
        click(menu.findViewById(R.id.tv_edit));
        tapCorner(menu, "园区");
        click(menu.findViewById(R.id.tv_complete));
        until(() -> "登录已过期，请重新登录".equals(Jobs.toast()));
        assertTrue(!MainApplication.isLoggedIn());
        // Nothing was stored: the app is logged out and no mybutton row carries the user's id.
        assertTrue(Jobs.server().rows("mybutton").stream().noneMatch(r -> String.valueOf(user.userid).equals(String.valueOf(r.get("userId")))));
    }

    @Test
    public void theMessageIconNeedsALogin() {
        MainApplication.logout();
        grantAll();
        MainActivity main = Jobs.start(MainActivity.class);
        // Logged out, the message icon starts the login screen. Logged in, the same tap starts the
        // message center.
        click(main.findViewById(R.id.home_bo_message_layout));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        Jobs.login("13800190010");
        click(main.findViewById(R.id.home_bo_message_layout));
        assertEquals(MessageCenterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void publishAsksForTheTypeThenOpensThePublishScreen() {
        Jobs.login("13800190008");
        grantAll();
        MainActivity main = Jobs.start(MainActivity.class);
        HomeBOFragment home = home(main);
        until(() -> home.categoryItems.size() == 3);
        click(main.findViewById(R.id.home_bo_publish_tv));
        Dialog dialog = Jobs.dialog(R.id.dialog_bo_type_gv);
        // confirming without a type only reminds the user
        click(dialog.findViewById(R.id.ok_tv));
        assertEquals(main.getString(R.string.bo_publish_no_select_type_tip), Jobs.toast());
        GridView types = (GridView) dialog.findViewById(R.id.dialog_bo_type_gv);
        // Type index 1 maps to PURCHASE in the intent, as in the analysis tab's dialog.
        Jobs.clickRow(types, Jobs.row(types, 1), 1, 1);
        click(dialog.findViewById(R.id.ok_tv));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(BOInfoPublishAndEditActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("PURCHASE", next.getStringExtra("key_info_type"));
    }

    // ---- helpers ----

    /** Lets the drawers slide as the screen's frames move them (Robolectric draws no frames). */
    static void slide(HomeBOFragment home) {
        home.drawerLayout.computeScroll();
        run(300);
    }

    static void tapMenu(HomeBOFragment home, String title) {
        GridView grid = home.menuGridView;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (title.equals(((MenuEntity) grid.getAdapter().getItem(i)).getTitle())) {
                // The matched index serves as both the position and the id given to clickRow.
                // run(300) lets the click take effect before the caller checks it.
                Jobs.clickRow(grid, Jobs.row(grid, i), i, i);
                run(300);
                return;
            }
        }
        throw new AssertionError("no menu " + title);
    }

    /** In edit mode, taps the add/remove corner of the entry in the catalogue groups. */
    static void tapCorner(MenuManageActivity menu, String title) {
        ExpandableListView groups = (ExpandableListView) menu.findViewById(R.id.expandableListView);
        // Groups are searched in order and the first match wins, so a title found in two groups is
        // tapped only in the first.
        for (int g = 0; g < groups.getExpandableListAdapter().getGroupCount(); g++) {
            GridView grid = group(menu, g);
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                if (title.equals(((MenuEntity) grid.getAdapter().getItem(i)).getTitle())) {
                    // The corner is tapped inside the row view that Jobs.row gives for that index,
                    // not through the grid's item click.
                    click(Jobs.row(grid, i).findViewById(R.id.delete_img));
                    return;
                }
            }
        }
        throw new AssertionError("no entry " + title);
    }

    /** The entries' grid of the catalogue group, as the menu screen shows it. */
    public static GridView group(MenuManageActivity menu, int g) {
        ExpandableListView groups = (ExpandableListView) menu.findViewById(R.id.expandableListView);
        // Each group's grid is its child 0: the packed position of (g, 0) becomes a flat row index
        // of the ExpandableListView. For example, with every group expanded to its one child,
        // group 1's grid is flat row 3, after group 0's header, group 0's grid and group 1's
        // header.
        int row = groups.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, 0));
        return (GridView) Jobs.row(groups, row).findViewById(R.id.gv_toolbar);
    }

    /** Taps the row of the location drawer's list that shows the name. */
    static void pick(HomeBOFragment home, String name) {
        // Provinces and cities are both listed in home.listView, so pick serves both drawers.
        for (int i = 0; i < home.listView.getAdapter().getCount(); i++) {
            View row = Jobs.row(home.listView, i);
            if (name.equals(((TextView) row.findViewById(R.id.bo_filter_location_tv)).getText().toString())) {
                click(row.findViewById(R.id.bo_filter_location_layout));
                return;
            }
        }
        throw new AssertionError("no " + name);
    }


    static HomeBOFragment home(MainActivity main) {
        return (HomeBOFragment) main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_HOME);
    }

    static List<String> titles(HomeBOListFragment list) {
        List<String> out = new ArrayList<>();
        // Each adapter item is cast to BOInfo, and only the titles of rows the adapter holds are
        // returned.
        for (Object o : list.adapter.getAllData()) {
            out.add(((BOInfo) o).title);
        }
        return out;
    }

    /** The first row a RecyclerView under root shows, or null. */
    static View firstRow(View root) {
        // A RecyclerView ends the search of its own subtree with its child 0, or null when it has
        // no rows yet, and the search then goes on through later siblings.
        if (root instanceof RecyclerView) {
            return ((RecyclerView) root).getChildAt(0);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = firstRow(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The slide page whose item has the title, or null. */
    static View slide(View root, String title) {
        // The match is made on the view's tag, a SlideInfo with that title, so the returned view
        // is the tagged page itself.
        if (root.getTag() instanceof SlideInfo && title.equals(((SlideInfo) root.getTag()).title)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = slide(((ViewGroup) root).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Publishes a BO post through the app's own call and returns its title. */
    static String publish(User author, String type, String title, String province, String city) {
        List<BODetailInfo.LocationBean> locations = new ArrayList<>();
        // The province comes first, then the city, each with its code set as both mark and name.
        for (String mark : new String[]{province, city}) {
            // LocationBean is an inner class, so each bean needs an enclosing BODetailInfo
            // instance.
            BODetailInfo.LocationBean l = new BODetailInfo().new LocationBean();
            l.mark = mark;
            l.name = mark;
            locations.add(l);
        }
        AtomicBoolean done = new AtomicBoolean();
        BusinessApi.submitInfo(RuntimeEnvironment.getApplication(), author.userid, type, "one_pic", "内容", title, "",
                locations, new HttpRequests.Callback() {
                    @Override
                    public void onSuccess(String response) {
                        done.set(true);
                    }

                    @Override
                    public void onFail(String msg) {
                        // A failed submission throws an AssertionError carrying the failure
                        // message.
                        throw new AssertionError(msg);
                    }
                });
        // until(done::get) holds the caller until onSuccess sets the flag, so the post exists
        // before any screen is started.
        until(done::get);
        return title;
    }
}
