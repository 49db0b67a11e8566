/*
 * Checks a purchase from a supplier's side. One account publishes a purchase, and another opens it
 * from the purchase list, from a direct intent or through a push sent to MainActivity. The tests
 * check the detail's text, its countdown and advert, copying the buyer's name, collecting, the
 * real-name gate on supplying, the closed state, and the retry after an offline load. The private
 * helpers open the detail from the list, build the direct intent, and count the supplier's collect
 * rows on the server.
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
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.baas.tbk884.R;
import com.lantatia.emulian.Jobs;
import com.lantatia.emulian.activity.auth.UserAuthActivity;
import com.lantatia.emulian.api.PurchaseApi;
import com.lantatia.emulian.bean.User;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A supplier looking at someone's purchase. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseDetailJobsTest {

    /** The list of sawn timber purchases, then a tap on the purchase: the detail page. */
    private static PurchaseDetailNewActivity openFromList(int wpurchaseId) {
        PurchaseListActivity list = Jobs.start(PurchaseListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PurchaseListActivity.class).putExtra("key_cat_id", 1830));
        // The list loads in pages, so the test waits until the purchase is among the loaded items.
        // Its index then becomes a row position after the header offset.
        until(() -> list.items.stream().anyMatch(p -> p.wpurchaseId == wpurchaseId));
        int at = list.items.indexOf(list.items.stream().filter(p -> p.wpurchaseId == wpurchaseId).findFirst().get());
        ListView rows = list.listView;
        Jobs.clickRow(rows, null, rows.getHeaderViewsCount() + at, at);
        PurchaseDetailNewActivity detail = Jobs.next(list, PurchaseDetailNewActivity.class);
        // The detail counts as open once its data is set and the loading view has finished.
        until(() -> detail.purchaseInfo != null && !detail.loadingView.isLoading());
        return detail;
    }

    private static Intent intent(int wpurchaseId) {
        // The direct intent carries the category id and the purchase id, as a collection or web
        // page would.
        return new Intent(RuntimeEnvironment.getApplication(), PurchaseDetailNewActivity.class)
                .putExtra("catId", 183001).putExtra("w_purchase_id", wpurchaseId);
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // The interrupt flag is restored, so an interrupted sleep simply ends early.
            Thread.currentThread().interrupt();
        }
    }

    private static long focusRows(User user, int wpurchaseId) {
        // Rows are matched on user, the "wpurchase" type and the item. Ids are compared as
        // strings, so the stored number type does not matter.
        return server().rows("focus").stream().filter(f -> String.valueOf(f.get("userId")).equals(String.valueOf(user.userid))
                && "wpurchase".equals(f.get("type")) && String.valueOf(f.get("itemid")).equals(String.valueOf(wpurchaseId))).count();
    }

    @Test
    public void theDetailCountsDownCopiesTheBuyerAndIsCollected() {
        login("13800021301");
        int id = Purchases.publish("要求烘干");
        User supplier = login("13800021302");
        PurchaseDetailNewActivity detail = openFromList(id);

        assertEquals("求购：辐射松锯材", text(detail, R.id.purchase_name_tv));
        assertEquals("1200.00-1500.00元/立方米", text(detail, R.id.purchase_price_tv));
        assertEquals("要求烘干", text(detail, R.id.purchase_content_tv));
        String left = text(detail, R.id.count_down_tv);
        // Right after publishing, the countdown reads 07 or 08 hours.
        assertTrue(left, left.matches("代采剩余时间：0[78]:\\d\\d:\\d\\d"));
        // The real clock sleeps 1100 ms and Jobs.run(1100) is also given, so the countdown text is
        // expected to change either way.
        sleep(1100);
        run(1100);
        assertNotEquals(left, text(detail, R.id.count_down_tv));
        // the advert of the detail page
        until(() -> detail.adList != null && detail.adList.size() == 1);
        assertEquals("addWPurchase", detail.adList.get(0).value);

        // Tapping the user info asks for confirmation. After confirming, the clipboard holds the
        // buyer's user name.
        click(detail, R.id.user_info_tv);
        confirm();
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("用户1301", clip.getPrimaryClip().getItemAt(0).getText().toString());

        // Collecting toggles: the first tap adds one focus row and the second removes it again.
        click(detail, R.id.collect_tv);
        until(() -> "已收藏".equals(toast()));
        assertEquals(detail.getString(R.string.purchase_detail_collected), text(detail, R.id.collect_tv));
        assertEquals(1, focusRows(supplier, id));
        click(detail, R.id.collect_tv);
        until(() -> "已取消收藏".equals(toast()));
        assertEquals(0, focusRows(supplier, id));
    }

    @Test
    public void supplyingNeedsARealNameAuth() {
        login("13800021303");
        int id = Purchases.publish("");
        login("13800021304");
        PurchaseDetailNewActivity detail = openFromList(id);
        click(detail, R.id.supply_tv);
        // A supplier without real-name auth gets the auth tip. Confirming it leads to
        // UserAuthActivity instead of the supply page.
        assertEquals(detail.getString(R.string.purchase_detail_auth_tips), Purchases.dialogText());
        confirm();
        Intent auth = shadowOf(detail).getNextStartedActivity();
        assertEquals(UserAuthActivity.class.getName(), auth.getComponent().getClassName());

        // After the real-name step the detail is opened afresh, and supply_tv now starts
        // MySupplyNewActivity with the purchase id.
        Purchases.realName("13800021304");
        PurchaseDetailNewActivity again = openFromList(id);
        click(again, R.id.supply_tv);
        Intent supply = shadowOf(again).getNextStartedActivity();
        assertEquals(MySupplyNewActivity.class.getName(), supply.getComponent().getClassName());
        assertEquals(id, supply.getIntExtra("wpurchase_id", 0));
    }

    @Test
    public void aClosedPurchaseTakesNoSupply() {
        login("13800021305");
        int id = Purchases.publish("");
        // After updatePurchaseStatus with 4, the detail shows the closed text and disables
        // supplying.
        Purchases.call(cb -> PurchaseApi.updatePurchaseStatus(RuntimeEnvironment.getApplication(), 4, id, cb));
        // opened as a collection or a web page opens it: closed purchases are in no list
        PurchaseDetailNewActivity detail = Jobs.start(PurchaseDetailNewActivity.class, intent(id));
        until(() -> detail.purchaseInfo != null && !detail.loadingView.isLoading());
        assertEquals(detail.getString(R.string.purchase_detail_status_closed), text(detail, R.id.count_down_tv));
        assertFalse(detail.findViewById(R.id.supply_tv).isEnabled());
    }

    @Test
    public void withoutNetworkTheDetailShowsTheErrorViewAndRetries() {
        login("13800021306");
        int id = Purchases.publish("");
        // The AtomicReference carries the activity out of the offline lambda.
        AtomicReference<PurchaseDetailNewActivity> shown = new AtomicReference<>();
        Jobs.offline(() -> {
            shown.set(Jobs.start(PurchaseDetailNewActivity.class, intent(id)));
            until(() -> shown.get().loadingView.isNetErr());
        });
        PurchaseDetailNewActivity detail = shown.get();
        // The retry tap happens after the offline block and must load the detail.
        click(detail.findViewById(R.id.loading_view_err_tv));
        until(() -> detail.purchaseInfo != null && !detail.loadingView.isLoading());
        assertEquals("求购：辐射松锯材", text(detail, R.id.purchase_name_tv));
    }

    @Test
    public void aPushedPurchaseOpensTheOlderDetailWhichShares() {
        login("13800021307");
        int id = Purchases.publish("");
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("isJPush", true).putExtra("typeid", 12).putExtra("value", "183001," + id);
        MainActivity main = Jobs.start(MainActivity.class, push);
        PurchaseDetailActivity detail = Purchases.opened(main, PurchaseDetailActivity.class);
        until(() -> detail.purchaseInfo != null && !detail.loadingView.isLoading());
        assertEquals("求购：辐射松锯材", text(detail, R.id.purchase_name_tv));
        assertEquals("1200.00-1500.00元/立方米", text(detail, R.id.purchase_price_tv));
        // Sharing is expected to raise no new toast, so the latest toast stays the same.
        String before = toast();
        shadowOf(detail).clickMenuItem(R.id.action_share);
        assertEquals(before, toast());
    }
}
