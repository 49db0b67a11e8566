/*
 * Tests My Collections, reached from the Me tab, with four tabs: BO posts, sources, purchases and
 * companies, each a pull-to-refresh list fragment. Data is set up on the server by logging in as a
 * poster to publish, then as the collector to call the collect or focus endpoints directly. page
 * taps a tab and finds its fragment by type, or by its key_collect_type argument; row offsets by
 * header count, and sure confirms the latest AlertDialog. Un-collecting is checked in the list and
 * in the server's infoCollection or focus table, and the offline test checks that a failed delete
 * leaves the focus row in place.
 */
package com.lantatia.emulian.activity;

import static com.lantatia.emulian.Jobs.click;
import static com.lantatia.emulian.Jobs.server;
import static com.lantatia.emulian.Jobs.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.Jobs;
import com.lantatia.emulian.Seeds;
import com.lantatia.emulian.Trades;
import com.lantatia.emulian.bean.User;
import com.lantatia.emulian.core.ApiEndpoints;
import com.lantatia.emulian.fragment.BasePullToRefreshListViewFragment;
import com.lantatia.emulian.fragment.MyBOCollectFragment;
import com.lantatia.emulian.fragment.MyCollectFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** My collections: BO posts, sources, purchases and companies, each list read from the server, and un-collecting. */
@RunWith(RobolectricTestRunner.class)
public class CollectionJobsTest {

    @Test
    public void aCollectedPostIsListedAndUncollectedFromTheMeTab() {
        // The post's returned id is later given as formId when collecting.
        String post = BOPosts.post(Jobs.login("13826000161"), "SUPPLY", "供应樟子松方木 C01", "一百方");
        User me = Jobs.login("13826000162");
        int myId = me.userid;
        // The collection is added straight through the endpoint as the second user, with
        // formCollection "info".
        Seeds.call(ApiEndpoints.addInfoCollection, "formId", post, "formCollection", "info", "userId", myId, "v", "3.7");

        MyCollectActivity collect = fromMe();
        TabLayout tabs = (TabLayout) collect.findViewById(R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        String[] names = {"商机", "货源", "采购", "商家"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], tabs.getTabAt(i).getText().toString());
        }
        MyBOCollectFragment posts = (MyBOCollectFragment) page(collect, 0);
        until(() -> posts.dataList.size() == 1);
        View row = row(posts, 0);
        assertEquals("供应樟子松方木 C01", text(row, R.id.bo_info_title));
        // A SUPPLY post shows the supply word as its type label.
        assertEquals("供应", text(row, R.id.bo_type_tv));

        click(row.findViewById(R.id.content_layout));
        // getNextStartedActivity takes the intent off the queue, so later checks only see newer
        // starts.
        Intent open = shadowOf(collect).getNextStartedActivity();
        assertEquals(BOSourceDetailActivity.class.getName(), open.getComponent().getClassName());

        click(row.findViewById(R.id.delete_tv));
        // Deleting asks first; the list only empties after the positive button is pressed.
        sure();
        until(() -> posts.dataList.isEmpty());
        assertEquals("操作成功", Jobs.toast());
        // String.valueOf on both sides compares user ids whether the server stores them as numbers
        // or as text.
        assertTrue(server().rows("infoCollection").stream().noneMatch(c -> String.valueOf(myId).equals(String.valueOf(c.get("userId")))));
    }

    @Test
    public void collectingAndUncollectingInAPostUpdatesTheOpenCollection() {
        BOPosts.post(Jobs.login("13826000166"), "PURCHASE", "求购樟子松板材 C02", "二十方");
        Jobs.login("13826000167");
        MyCollectActivity collect = fromMe();
        MyBOCollectFragment posts = (MyBOCollectFragment) page(collect, 0);
        // Waits for the first load to end, so that the empty check is not made while the list is
        // still loading.
        until(() -> !posts.loadingView.isLoading());
        assertTrue(posts.dataList.isEmpty());

        BOSourceDetailActivity detail = BOPosts.open("求购樟子松板材 C02");
        until(() -> detail.loadingView.getVisibility() == View.GONE);
        // Collecting in the detail page reaches the collection list that is already open, with no
        // manual refresh; the second tap takes it out again.
        click(detail, R.id.bo_detail_collect_btn);
        until(() -> posts.dataList.size() == 1);
        assertEquals("求购樟子松板材 C02", posts.dataList.get(0).title);
        click(detail, R.id.bo_detail_collect_btn);
        until(() -> posts.dataList.isEmpty());
    }

    @Test
    public void followedSourcesPurchasesAndCompaniesHaveTheirTabsAndAreUncollected() {
        User seller = Jobs.login("13826000163");
        int sellerId = seller.userid;
        // Two sources are published at 1200 and 1300, and the second one is then given status 4
        // through the goods update service.
        int onSale = Trades.publish("1200");
        int offShelf = Trades.publish("1300");
        Trades.call("upd/wgoods.service", "wgoodsId", offShelf, "status", 4);
        int wanted = Purchases.publish("要烘干的");
        User me = Jobs.login("13826000164");
        int myId = me.userid;
        // The collector adds focus rows of type wgoods, wpurchase and company; the items carry
        // catid 183001, the company carries only the seller's id.
        Trades.call(ApiEndpoints.addFocus, "type", "wgoods", "itemid", onSale, "catid", 183001);
        Trades.call(ApiEndpoints.addFocus, "type", "wgoods", "itemid", offShelf, "catid", 183001);
        Trades.call(ApiEndpoints.addFocus, "type", "wpurchase", "itemid", wanted, "catid", 183001);
        Trades.call(ApiEndpoints.addFocus, "type", "company", "itemid", sellerId);

        MyCollectActivity collect = fromMe();
        MyCollectFragment goods = (MyCollectFragment) page(collect, 1);
        // Both followed sources are listed, including the one with status 4.
        until(() -> goods.dataList.size() == 2);
        // the newest first: the source taken off the shelf is greyed and can't be opened
        assertFalse(row(goods, 0).findViewById(R.id.layout_goods).hasOnClickListeners());
        // The newest comes first, so index 1 is the source still on sale.
        View live = row(goods, 1);
        assertEquals("锯材 辐射松锯材", text(live, R.id.goods_name_tv));
        // The price is shown with two decimals.
        assertEquals("1200.00", text(live, R.id.price_tv));
        click(live.findViewById(R.id.layout_goods));
        Intent open = shadowOf(collect).getNextStartedActivity();
        assertEquals(SourceDetailActivity.class.getName(), open.getComponent().getClassName());
        click(live.findViewById(R.id.delete_tv));
        sure();
        until(() -> goods.dataList.size() == 1);
        assertEquals("操作成功", Jobs.toast());
        // Only the collector's focus row for the on-sale source must be gone.
        assertTrue(server().rows("focus").stream().noneMatch(f -> String.valueOf(myId).equals(String.valueOf(f.get("userId")))
                && String.valueOf(onSale).equals(String.valueOf(f.get("itemid")))));

        MyCollectFragment purchases = (MyCollectFragment) page(collect, 2);
        until(() -> purchases.dataList.size() == 1);
        View purchase = row(purchases, 0);
        assertEquals("求购：辐射松锯材", text(purchase, R.id.purchase_name_tv));
        assertEquals("1200.00-1500.00元/立方米", text(purchase, R.id.purchase_price_tv));
        click(purchase.findViewById(R.id.layout_purchase));
        assertEquals(PurchaseDetailNewActivity.class.getName(), shadowOf(collect).getNextStartedActivity().getComponent().getClassName());

        MyCollectFragment companies = (MyCollectFragment) page(collect, 3);
        until(() -> companies.dataList.size() == 1);
        View company = row(companies, 0);
        // The company row holds the seller's user id.
        assertEquals(String.valueOf(sellerId), String.valueOf(companies.dataList.get(0).userid));
        // the phone is only for users whose real name is known
        click(company.findViewById(R.id.phone_obtain));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您还未进行实名认证，没有获得查看权限", shadowOf(ask).getMessage().toString());
        // The negative button closes the real-name prompt without acting.
        Jobs.click(ask.getButton(DialogInterface.BUTTON_NEGATIVE));
        click(company.findViewById(R.id.delete_tv));
        sure();
        until(() -> companies.dataList.isEmpty());
        assertTrue(server().rows("focus").stream().noneMatch(f -> String.valueOf(myId).equals(String.valueOf(f.get("userId")))
                && "company".equals(f.get("type"))));
    }

    @Test
    public void withoutNetworkTheCollectionsShowTheErrorAndNothingIsUncollected() {
        User me = Jobs.login("13826000165");
        int myId = me.userid;
        int source = Trades.publish("1500");
        Trades.call(ApiEndpoints.addFocus, "type", "wgoods", "itemid", source, "catid", 183001);
        MyCollectActivity collect = fromMe();
        MyCollectFragment goods = (MyCollectFragment) page(collect, 1);
        until(() -> goods.dataList.size() == 1);
        View live = row(goods, 0);
        // Inside offline mode, the delete is confirmed and the clock runs 1500 ms, yet the row
        // stays in the list.
        Jobs.offline(() -> {
            click(live.findViewById(R.id.delete_tv));
            sure();
            Jobs.run(1500);
            assertEquals(1, goods.dataList.size());
            // A fresh collection screen started offline ends on the network error view of the BO
            // tab.
            MyCollectActivity offline = Jobs.start(MyCollectActivity.class);
            MyBOCollectFragment posts = (MyBOCollectFragment) page(offline, 0);
            until(() -> posts.loadingView.isNetErr());
        });
        // Back online, exactly one focus row for the user still exists on the server.
        assertEquals(1, server().rows("focus").stream().filter(f -> String.valueOf(myId).equals(String.valueOf(f.get("userId")))).count());
    }

    // ---- helpers ----

    /** The Me tab of the main screen, where the user taps his collections. */
    private static MyCollectActivity fromMe() {
        // Permissions are granted before the main screen starts.
        Jobs.grantAll();
        MainActivity main = Jobs.start(MainActivity.class);
        // Tab index 4 of the main tab widget is the Me tab.
        click(main.tabHost.getTabWidget().getChildTabViewAt(4));
        Fragment me = main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_ME);
        // The Me fragment must have a view and be visible before its collection entry can be
        // tapped.
        until(() -> me.getView() != null && me.isVisible());
        click(me.getView().findViewById(R.id.me_bo_collection_layout));
        return Jobs.next(main, MyCollectActivity.class);
    }

    /** Taps the tab and returns the list it shows. */
    private static BasePullToRefreshListViewFragment<?> page(MyCollectActivity collect, int index) {
        TabLayout tabs = (TabLayout) collect.findViewById(R.id.tabs);
        // The TabLayout's first child is the strip that holds the tab views, so the child index
        // equals the tab index.
        click(((ViewGroup) tabs.getChildAt(0)).getChildAt(index));
        // Waits until the fragment exists with a view and its data list has been created.
        until(() -> shown(collect, index) != null && shown(collect, index).dataList != null);
        return shown(collect, index);
    }

    private static BasePullToRefreshListViewFragment<?> shown(MyCollectActivity collect, int index) {
        for (Fragment f : collect.getSupportFragmentManager().getFragments()) {
            // Index 0 is matched by fragment type; other indexes are matched by a key_collect_type
            // argument equal to the tab index, so 1 to 3 are sources, purchases and companies.
            boolean match = index == 0 ? f instanceof MyBOCollectFragment
                    : f instanceof MyCollectFragment && f.getArguments().getInt("key_collect_type") == index;
            // Fragments without a view are skipped, so only a created page is returned.
            if (match && f.getView() != null) {
                return (BasePullToRefreshListViewFragment<?>) f;
            }
        }
        // Returns null while the page's fragment is not yet created; page keeps waiting on that.
        return null;
    }

    private static View row(BasePullToRefreshListViewFragment<?> list, int position) {
        return Jobs.row(list.refreshView.getRefreshableView(), list.refreshView.getRefreshableView().getHeaderViewsCount() + position);
    }

    /** Confirms the dialog showing. */
    private static void sure() {
        // Presses the positive button of the latest dialog, then runs the clock 500 ms so the
        // request it sends can finish.
        Jobs.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        Jobs.run(500);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
