/*
 * Tests the buyer's purchase match screens, PurchaseMatchActivity and PurchaseMatchNewActivity,
 * against the test server. Each test logs in, publishes a purchase with Purchases.publish, opens
 * the screen for that id with the catId, w_purchase_id and is_agency_id extras, and waits for it
 * to load. Actions go through the toggle, complete, edit, apply and share controls, and
 * Purchases.confirm presses the dialog that follows each one. Results are checked on screen, in
 * toasts, and in the server's wpurchase and wsupply rows, which stored reads by id.
 */
package com.lantatia.emulian.activity;

import static com.lantatia.emulian.Jobs.click;
import static com.lantatia.emulian.Jobs.login;
import static com.lantatia.emulian.Jobs.run;
import static com.lantatia.emulian.Jobs.server;
import static com.lantatia.emulian.Jobs.text;
import static com.lantatia.emulian.Jobs.toast;
import static com.lantatia.emulian.Jobs.until;
import static com.lantatia.emulian.activity.Purchases.confirm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.Jobs;
import com.lantatia.emulian.activity.agency.AgencyActivity;
import com.lantatia.emulian.activity.publish.PublishAndUpdatePurchaseActivity;
import com.lantatia.emulian.api.PurchaseApi;
import com.lantatia.emulian.fragment.purchase.PurchaseRecommendFragment;
import com.lantatia.emulian.view.pulltorefresh.PullToRefreshRecyclerView;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A buyer's own purchase with the sources matched to it (started from its own Intent: nothing in the app opens it). */
@RunWith(RobolectricTestRunner.class)
public class PurchaseMatchJobsTest {

    private static PurchaseMatchActivity open(int wpurchaseId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PurchaseMatchActivity.class)
                .putExtra("catId", 183001).putExtra("w_purchase_id", wpurchaseId).putExtra("is_agency_id", 0);
        PurchaseMatchActivity match = Jobs.start(PurchaseMatchActivity.class, intent);
        // Waits for both a loaded purchaseInfo and an idle loading view. Otherwise the text
        // assertions could read an empty layout.
        until(() -> match.purchaseInfo != null && !match.loadingView.isLoading());
        return match;
    }

    private static Fragment recommend(PurchaseMatchActivity match) {
        // Scans the attached fragments for the recommend tab and fails with an AssertionError if
        // none is attached.
        for (Fragment f : match.getSupportFragmentManager().getFragments()) {
            if (f instanceof PurchaseRecommendFragment) {
                return f;
            }
        }
        throw new AssertionError("no recommend tab");
    }

    private static Map<String, Object> stored(int wpurchaseId) {
        // Ids are compared as strings, so the match holds whatever numeric type the row stores;
        // get() fails the test if no row exists.
        return server().rows("wpurchase").stream()
                .filter(r -> String.valueOf(r.get("wpurchaseId")).equals(String.valueOf(wpurchaseId))).findFirst().get();
    }

    @Test
    public void theMatchShowsThePurchaseWithTheSourcesOfferedOnIt() {
        // The users switch: the buyer publishes, a second user supplies and offers a source on it,
        // then the buyer returns to view the match.
        login("13800021102");
        int id = Purchases.publish("要求烘干");
        login("13800021101");
        Purchases.supply(id, 183001);
        login("13800021102");

        PurchaseMatchActivity match = open(id);
        assertEquals("求购：辐射松锯材", text(match, R.id.goods_name_tv));
        assertEquals("1200.00-1500.00元/立方米", text(match, R.id.price_range_tv));
        assertEquals("要求烘干", text(match, R.id.ps_tv));
        // Advances time by 1500 ms so the countdown text has been set before it is read.
        run(1500);
        assertTrue(text(match, R.id.apply_time_tv).startsWith("距离代采还有"));
        RecyclerView list = ((PullToRefreshRecyclerView) recommend(match).getView().findViewById(R.id.refresh_view)).getRefreshableView();
        until(() -> list.getChildCount() > 0);
        assertEquals("锯材 辐射松锯材", ((TextView) list.getChildAt(0).findViewById(R.id.name_tv)).getText().toString());
        // the offered source is listed, and the offer counts as seen by the buyer
        assertEquals(0, server().rows("wsupply").stream().filter(s -> s.get("wpurchaseId").toString().equals(String.valueOf(id))
                && !"1".equals(String.valueOf(s.get("handled")))).count());
    }

    @Test
    public void theBuyerClosesReopensAndCompletesThePurchase() {
        login("13800021103");
        int id = Purchases.publish("");
        PurchaseMatchActivity match = open(id);
        // For an open purchase the toggle starts with the cancel label.
        assertEquals(match.getString(R.string.purchase_cancel), text(match, R.id.toggle_tv));

        click(match, R.id.toggle_tv);
        confirm();
        // Closing sets status 4, switches the toggle to the reopen label and disables complete.
        until(() -> match.purchaseInfo.status == 4);
        assertEquals("采购已关闭", toast());
        assertEquals(match.getString(R.string.purchase_open), text(match, R.id.toggle_tv));
        assertFalse(match.findViewById(R.id.complete_tv).isEnabled());
        assertEquals("4", String.valueOf(stored(id).get("status")));

        click(match, R.id.toggle_tv);
        confirm();
        // Toggling again reopens the purchase to status 3, and complete can then run.
        until(() -> match.purchaseInfo.status == 3);
        assertEquals("采购已重新开启", toast());

        click(match, R.id.complete_tv);
        confirm();
        // Completing sets status 5 and disables both edit and apply.
        until(() -> match.purchaseInfo.status == 5);
        assertEquals("5", String.valueOf(stored(id).get("status")));
        assertFalse(match.findViewById(R.id.edit_tv).isEnabled());
        assertFalse(match.findViewById(R.id.apply_tv).isEnabled());
    }

    @Test
    public void theServerRefusesToCompleteAPurchaseClosedMeanwhile() {
        login("13800021104");
        int id = Purchases.publish("");
        PurchaseMatchActivity match = open(id);
        // closed from another device while this screen still shows it open
        Purchases.call(cb -> PurchaseApi.updatePurchaseStatus(RuntimeEnvironment.getApplication(), 4, id, cb));

        click(match, R.id.complete_tv);
        confirm();
        // The server refuses the completion and shows its message as a toast, and the stored
        // status stays 4.
        until(() -> "当前状态不能进行此操作".equals(toast()));
        assertEquals("4", String.valueOf(stored(id).get("status")));
    }

    @Test
    public void withoutNetworkTheMatchShowsTheErrorViewAndRetries() {
        login("13800021105");
        int id = Purchases.publish("");
        // Holds the activity created inside the offline lambda.
        AtomicReference<PurchaseMatchActivity> shown = new AtomicReference<>();
        Jobs.offline(() -> {
            // The extras are the same as in open(), but the start is done inline, because open()
            // waits for a load that cannot finish offline.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PurchaseMatchActivity.class)
                    .putExtra("catId", 183001).putExtra("w_purchase_id", id).putExtra("is_agency_id", 0);
            shown.set(Jobs.start(PurchaseMatchActivity.class, intent));
            until(() -> shown.get().loadingView.isNetErr());
        });
        PurchaseMatchActivity match = shown.get();
        // Retrying after the offline block lets the load succeed, and the net error clears.
        click(match.findViewById(R.id.loading_view_err_tv));
        until(() -> match.purchaseInfo != null && !match.loadingView.isLoading() && !match.loadingView.isNetErr());
        assertEquals("求购：辐射松锯材", text(match, R.id.goods_name_tv));
    }

    @Test
    public void editOpensTheFilledFormAndSavesTheChange() {
        login("13800021106");
        int id = Purchases.publish("要求烘干");
        PurchaseMatchActivity match = open(id);
        click(match, R.id.edit_tv);
        // Jobs.next starts the form from the intent the edit click produced.
        PublishAndUpdatePurchaseActivity edit = Jobs.next(match, PublishAndUpdatePurchaseActivity.class);
        // The form fills asynchronously, so the test waits until the quantity field has text.
        until(() -> !text(edit, R.id.purchase_num_et).isEmpty());
        assertEquals("锯材 辐射松锯材", text(edit, R.id.select_category_tv));
        assertEquals("辐射松", text(edit, R.id.wood_tv));
        // The length field shows "4", while the stored specLength below is "4000".
        assertEquals("4", text(edit, R.id.length_et));
        assertEquals("立方米", text(edit, R.id.unit_tv));
        assertEquals("满洲里", text(edit, R.id.delivery_point_tv));
        assertEquals("2031年05月20日", text(edit, R.id.delivery_date_tv));
        assertEquals("1200", text(edit, R.id.price_min_et));
        assertEquals("要求烘干", text(edit, R.id.ps_et));

        // Changes the quantity from the published 12 to 20 and saves.
        Jobs.type(edit, R.id.purchase_num_et, "20");
        click(edit, R.id.publish_tv);
        confirm();
        until(edit::isFinishing);
        assertEquals(edit.getString(R.string.order_dialog_success), toast());
        // The save changes only the quantity; the length is kept as "4000".
        assertEquals("20", stored(id).get("pQuantity"));
        assertEquals("4000", stored(id).get("specLength"));
        // the match screen reloads on the change
        until(() -> match.purchaseInfo.wpurchaseInfoValue.get(0).equals("20立方米"));
    }

    @Test
    public void applyForAgencyAndShareFromTheMatch() {
        login("13800021107");
        int id = Purchases.publish("");
        PurchaseMatchActivity match = open(id);
        click(match, R.id.apply_tv);
        Intent agency = shadowOf(match).getNextStartedActivity();
        assertEquals(AgencyActivity.class.getName(), agency.getComponent().getClassName());
        // The agency screen receives the purchase id under the same extra key the match was opened
        // with.
        assertEquals(id, agency.getIntExtra("w_purchase_id", 0));

        // Remembers the last toast so that a new one raised by share would show as a change.
        String before = toast();
        shadowOf(match).clickMenuItem(R.id.action_share);
        // the share board has what it needs: no "获取信息失败"
        assertEquals(before, toast());
        assertEquals("求购：辐射松锯材", match.purchaseInfo.shareInfo.title);
    }

    @Test
    public void theNewMatchShowsTheNameWithoutItsPrefix() {
        login("13800021108");
        int id = Purchases.publish("");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PurchaseMatchNewActivity.class)
                .putExtra("catId", 183001).putExtra("w_purchase_id", id).putExtra("is_agency_id", 1);
        PurchaseMatchNewActivity match = Jobs.start(PurchaseMatchNewActivity.class, intent);
        until(() -> match.purchaseInfo != null && !match.loadingView.isLoading());
        // This screen shows the bare category name, without the 求购： prefix the old screen adds.
        assertEquals("辐射松锯材", text(match, R.id.purchase_name_tv));
        // a purchase already with an agency takes no second application
        assertFalse(match.findViewById(R.id.apply_tv).isEnabled());
        assertEquals(View.GONE, match.findViewById(R.id.apply_time_tv).getVisibility());
    }
}
