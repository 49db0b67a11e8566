/*
 * Covers a supplier answering a buyer's purchase. One phone number logs in and publishes a
 * purchase, and a second becomes a verified seller and reaches the supply screen through
 * openSupply. From there the seller picks one of their sources, publishes a new source for the
 * purchase, or fails because the purchase was withdrawn or the network is down. Tests switch
 * accounts with login and check the outcome both on screen and in the test server's wpurchase,
 * wgoods and wsupply rows.
 */
package com.lantatia.emulian.activity;

import static com.lantatia.emulian.Jobs.click;
import static com.lantatia.emulian.Jobs.login;
import static com.lantatia.emulian.Jobs.server;
import static com.lantatia.emulian.Jobs.text;
import static com.lantatia.emulian.Jobs.toast;
import static com.lantatia.emulian.Jobs.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.baas.tbk884.R;
import com.lantatia.emulian.Jobs;
import com.lantatia.emulian.Trades;
import com.lantatia.emulian.activity.publish.PublishSourceActivity;
import com.lantatia.emulian.activity.publish.PublishSourceJobsTest;
import com.lantatia.emulian.bean.User;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SupplyJobsTest {

    @Test
    public void supplyAPurchaseWithOneOfMySources() {
        // Each test uses its own phone numbers, so rows looked up by purchase or user id belong to
        // that test.
        login("13800200301");
        int purchase = Purchases.publish("");
        login("13800200302");
        // Gives the supplier a verified real name; openSupply waits for the supply button, which
        // this is expected to make appear.
        User me = Trades.realName("供木");
        Trades.publish("1750");
        // Both sources must match the purchase's kind for the list below to reach two items; only
        // this second one gets picked.
        int source = Trades.publish("1760");

        MySupplyNewActivity supply = openSupply(purchase);
        until(() -> supply.items.size() == 2);
        // Trades.last takes the newest wpurchase row for this purchase id.
        Map<String, Object> wanted = Trades.last(server().rows("wpurchase"), "wpurchaseId", purchase);
        // The header joins the purchase name and price with one space; the key is read as the
        // server row spells it.
        assertEquals(wanted.get("wprchaseName") + " " + wanted.get("purposePrice"), text(supply, R.id.supply_purchase_tv));
        // Confirming with nothing selected only shows a toast and stays on the screen.
        click(supply, R.id.supply_confirm_btn);
        assertEquals("请选择供货的货源", toast());
        // Looks the chosen source up by id, because the order of items is not assumed.
        int at = supply.items.indexOf(supply.items.stream().filter(g -> g.wgoodsId == source).findFirst().get());
        // A list position counts the header views first, so the row for items index at is header
        // count plus at.
        Jobs.clickRow(supply.listView, null, supply.listView.getHeaderViewsCount() + at, at);
        assertEquals("已选：锯材 辐射松锯材", text(supply, R.id.supply_selected_tv));
        click(supply, R.id.supply_confirm_btn);

        // Confirming opens the completion screen and finishes the supply screen, which is checked
        // just below.
        SupplyCompleteActivity done = Jobs.next(supply, SupplyCompleteActivity.class);
        assertEquals("采购编号：" + purchase, text(done, R.id.supply_purchase_id_tv));
        assertTrue(supply.isFinishing());
        // The new wsupply row must tie this purchase to the picked source and to the current user.
        Map<String, Object> offer = Trades.last(server().rows("wsupply"), "wpurchaseId", purchase);
        assertEquals(String.valueOf(source), String.valueOf(offer.get("wgoodsId")));
        assertEquals(String.valueOf(me.userid), String.valueOf(offer.get("userId")));
        click(done, R.id.supply_my_source_btn);
        Jobs.next(done, MySupplyEditListActivity.class);
    }

    @Test
    public void withNoSourceOfTheKindPublishOneForThePurchase() {
        login("13800200303");
        int purchase = Purchases.publish("");
        login("13800200304");
        User me = Trades.realName("新供");
        MySupplyNewActivity supply = openSupply(purchase);
        // With no source of the purchase's kind, the loading view shows its action button and the
        // confirm bar stays hidden.
        until(() -> supply.findViewById(R.id.loading_view_action_btn).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, supply.bottomBar.getVisibility());
        click(supply, R.id.loading_view_action_btn);

        PublishSourceActivity publish = Jobs.next(supply, PublishSourceActivity.class);
        // Waits because the publish form is filled from the purchase only after the screen opens.
        until(() -> "12".equals(text(publish, R.id.stock_et)));
        assertEquals("锯材 辐射松锯材", text(publish, R.id.source_category_tv));
        assertEquals("辐射松", text(publish, R.id.source_wood));
        assertEquals("4", text(publish, R.id.length_et));
        assertEquals("元/立方米", text(publish, R.id.price_unit_tv));
        click(publish.findViewById(R.id.source_place));
        // Reuses the publish test's picker helper to choose the place of origin from its dialog.
        PublishSourceJobsTest.pick("俄罗斯");
        Jobs.type(publish, R.id.width_et, "150");
        Jobs.type(publish, R.id.height_et, "40");
        Jobs.type(publish, R.id.price_et, "1390");
        Jobs.type(publish, R.id.sell_count_et, "12");
        Jobs.type(publish, R.id.description_et, "按采购规格");
        PublishSourceJobsTest.pickPicture(publish, R.id.main_image_gv);
        PublishSourceJobsTest.pickPicture(publish, R.id.detail_image_gv);
        click(publish, R.id.publish_tv);

        // After publishing from here the app goes to the supplier's own list, not back to the
        // supply screen.
        MySupplyActivity mine = Jobs.next(publish, MySupplyActivity.class);
        until(() -> mine.items.size() == 1);
        Map<String, Object> source = Trades.last(server().rows("wgoods"), "userId", me.userid);
        // The server stores the typed price 1390 with two decimals, as "1390.00".
        assertEquals("1390.00", source.get("price"));
        // Publishing also offers the new source to the purchase, so the wsupply row carries the
        // same wgoodsId.
        assertEquals(String.valueOf(source.get("wgoodsId")),
                String.valueOf(Trades.last(server().rows("wsupply"), "wpurchaseId", purchase).get("wgoodsId")));
        // the new source opens from my list
        Jobs.clickRow(mine.listView, null, mine.listView.getHeaderViewsCount(), 0);
        SourceDetailActivity detail = Jobs.next(mine, SourceDetailActivity.class);
        until(() -> detail.sourceInfo != null);
    }

    @Test
    public void aWithdrawnPurchaseOrNoNetworkTakesNoSupply() {
        login("13800200305");
        int purchase = Purchases.publish("");
        login("13800200306");
        Trades.realName("迟供");
        int source = Trades.publish("1700");
        MySupplyNewActivity supply = openSupply(purchase);
        until(() -> supply.items.size() == 1);
        // Selects the only source before the purchase disappears.
        Jobs.clickRow(supply.listView, null, supply.listView.getHeaderViewsCount(), 0);
        // the buyer withdraws the purchase meanwhile
        login("13800200305");
        Trades.call("del/wpurchase.service", "wpurchaseId", purchase);
        login("13800200306");
        click(supply, R.id.supply_confirm_btn);
        // The server's missing-record message comes back, the screen stays open and no wsupply row
        // names the source.
        until(() -> "记录不存在".equals(toast()));
        assertTrue(!supply.isFinishing());
        assertTrue(server().rows("wsupply").stream().noneMatch(r -> String.valueOf(source).equals(String.valueOf(r.get("wgoodsId")))));

        // The supply screen reads wpurchase_id and cat_id, spelled differently from the detail
        // screen's keys in openSupply.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MySupplyNewActivity.class)
                .putExtra("wpurchase_id", purchase).putExtra("cat_id", 183001);
        // Offline, the screen ends in the loading view's network error and keeps the confirm bar
        // hidden.
        Jobs.offline(() -> {
            MySupplyNewActivity offline = Jobs.start(MySupplyNewActivity.class, intent);
            until(offline.loadingView::isNetErr);
            assertEquals(View.GONE, offline.bottomBar.getVisibility());
        });
    }

    /** The purchase detail's "我要供货" for a supplier who is logged in and verified. */
    static MySupplyNewActivity openSupply(int purchase) {
        // Category 183001 is the one every purchase here is opened under.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PurchaseDetailNewActivity.class)
                .putExtra("catId", 183001).putExtra("w_purchase_id", purchase);
        PurchaseDetailNewActivity detail = Jobs.start(PurchaseDetailNewActivity.class, intent);
        // The supply button is clickable only once the purchase has loaded and the button is
        // shown.
        until(() -> detail.purchaseInfo != null && detail.findViewById(R.id.supply_tv).getVisibility() == View.VISIBLE);
        click(detail, R.id.supply_tv);
        return Jobs.next(detail, MySupplyNewActivity.class);
    }
}
