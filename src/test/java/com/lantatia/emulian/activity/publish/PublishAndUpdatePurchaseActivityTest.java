/*
 * Drives the buy-request form through Robolectric. Each test logs in with its own mobile number
 * and opens the form from the my-purchases list. It fills the form with the private helpers, then
 * checks the screens that follow and the fake server's "wpurchase" rows. Filling always starts
 * with the category, which waits for the category lists to load. City and date are set by hand:
 * the city-list result is fed back with receiveResult, and the date goes through the dialog's
 * positive button. Besides a plain publish, the tests cover a refused real name, the
 * first-missing-field checks, the draft kept on leaving, an offline publish retried, and reopening
 * a stored purchase for editing while offline.
 */
package com.lantatia.emulian.activity.publish;

import static com.lantatia.emulian.Jobs.click;
import static com.lantatia.emulian.Jobs.login;
import static com.lantatia.emulian.Jobs.run;
import static com.lantatia.emulian.Jobs.server;
import static com.lantatia.emulian.Jobs.text;
import static com.lantatia.emulian.Jobs.toast;
import static com.lantatia.emulian.Jobs.type;
import static com.lantatia.emulian.Jobs.until;
import static com.lantatia.emulian.activity.Purchases.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baas.tbk884.R;
import com.lantatia.emulian.Jobs;
import com.lantatia.emulian.activity.CityListActivity;
import com.lantatia.emulian.activity.MyPurchaseEditListActivity;
import com.lantatia.emulian.activity.PurchaseMatchActivity;
import com.lantatia.emulian.activity.Purchases;
import com.lantatia.emulian.activity.auth.UserAuthActivity;
import com.lantatia.emulian.bean.User;
import com.lantatia.emulian.core.AreaCache;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Publishing a purchase, from my purchases, and the form of a change. */
@RunWith(RobolectricTestRunner.class)
public class PublishAndUpdatePurchaseActivityTest {

    /** My purchases, then its publish button: the publish form. */
    private static PublishAndUpdatePurchaseActivity openPublish() {
        // The form is reached the way a user reaches it, through the list's publish menu item, so
        // any check the list makes before starting the form is exercised too.
        MyPurchaseEditListActivity mine = Jobs.start(MyPurchaseEditListActivity.class);
        shadowOf(mine).clickMenuItem(R.id.action_publish);
        return Jobs.next(mine, PublishAndUpdatePurchaseActivity.class);
    }

    private static void chooseCategory(PublishAndUpdatePurchaseActivity publish) {
        click(publish, R.id.select_category_tv);
        // The category lists arrive from the server asynchronously. Picking before they are
        // non-empty would find no row, and position would throw "no entry".
        until(() -> publish.categories != null && !publish.categories.isEmpty());
        pickCategory(publish, "锯材", "辐射松锯材");
    }

    /** The city of the field is picked among the hot cities of the city list. */
    static void chooseCity(Activity publish, int field, String name) {
        click(publish, field);
        // Robolectric records the city request instead of opening it, so the recorded intent is
        // used to start the city list by hand.
        ShadowActivity.IntentForResult forCity = shadowOf(publish).getNextStartedActivityForResult();
        CityListActivity city = Jobs.start(CityListActivity.class, forCity.intent);
        AdapterView<?> hot = city.findViewById(R.id.hot_city_gv);
        // Both the hot-city grid and the cached area list must be loaded before the tap.
        until(() -> hot.getAdapter().getCount() > 0 && AreaCache.loadAreaList(city) != null);
        Jobs.clickRow(hot, null, position(hot, name), position(hot, name));
        // The city list's result is handed back by hand with the original request, so the form's
        // result handler fills the field as it would on a device.
        shadowOf(publish).receiveResult(forCity.intent, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
    }

    private static void chooseDate(PublishAndUpdatePurchaseActivity publish) {
        click(publish, R.id.delivery_date_tv);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so the month shown by the form, as asserted in the
        // first test, is one more than the month passed here.
        date.updateDate(2031, 4, 20);
        click(date.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Fills every required field of a sawn timber purchase. */
    private static void fill(PublishAndUpdatePurchaseActivity publish) {
        chooseCategory(publish);
        click(publish, R.id.wood_tv);
        pick("辐射松");
        // The length is typed as "4". The first test finds the server row holding "4000", a factor
        // of one thousand.
        type(publish, R.id.length_et, "4");
        type(publish, R.id.purchase_num_et, "12");
        click(publish, R.id.unit_tv);
        pick("立方米");
        chooseCity(publish, R.id.delivery_point_tv, "满洲里");
        chooseDate(publish);
    }

    /**
     * The userId is compared as text on both sides, so a number in the stored row still matches
     * the user's id.
     */
    private static List<Map<String, Object>> purchasesOf(User user) {
        return server().rows("wpurchase").stream()
                .filter(r -> String.valueOf(user.userid).equals(String.valueOf(r.get("userId")))).collect(Collectors.toList());
    }

    @Test
    public void publishAPurchaseWithCategoryUnitCityAndDate() {
        User me = login("13800021001");
        PublishAndUpdatePurchaseActivity publish = openPublish();
        fill(publish);
        assertEquals("锯材 辐射松锯材", text(publish, R.id.select_category_tv));
        assertEquals("满洲里", text(publish, R.id.delivery_point_tv));
        assertEquals("2031年5月20日", text(publish, R.id.delivery_date_tv));

        click(publish, R.id.publish_tv);
        // Publishing is asynchronous; the result screen is started only once the server has
        // answered.
        until(() -> shadowOf(publish).peekNextStartedActivity() != null);
        PurchaseResultActivity result = Jobs.next(publish, PurchaseResultActivity.class);
        assertEquals(result.getString(R.string.purchase_result_success), text(result, R.id.result_tv));
        // the auth check has answered: a buyer whose real-name auth was not refused goes on
        until(() -> result.findViewById(R.id.button_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, result.noAuthText.getVisibility());
        assertTrue(publish.isFinishing());
        // Each test logs in with a different number, so this user's first row is the one just
        // published.
        Map<String, Object> row = purchasesOf(me).get(0);
        assertEquals("183001", row.get("catId"));
        assertEquals("1", row.get("mcatId"));
        assertEquals("12", row.get("pQuantity"));
        assertEquals("立方米", row.get("pUnit"));
        assertEquals("4000", row.get("specLength"));
        assertEquals("5", row.get("dAreaId"));

        // The result screen's my-purchases link leads back to the list.
        click(result, R.id.my_purchase_tv);
        Jobs.next(result, MyPurchaseEditListActivity.class);
    }

    @Test
    public void aBuyerWhoseRealNameWasRefusedIsSentToTheAuth() {
        User me = login("13800021006");
        // Real-name auth is submitted and then refused on the server before the form opens, so the
        // result screen's auth check sees a refusal.
        Purchases.submitRealName();
        server().rejectAuth(me.userid, "truename");
        PublishAndUpdatePurchaseActivity publish = openPublish();
        fill(publish);
        click(publish, R.id.publish_tv);
        until(() -> shadowOf(publish).peekNextStartedActivity() != null);
        PurchaseResultActivity result = Jobs.next(publish, PurchaseResultActivity.class);
        until(() -> result.noAuthText.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, result.findViewById(R.id.button_layout).getVisibility());
        assertEquals(result.getString(R.string.auth_truename), text(result, R.id.refresh_tv));
        click(result, R.id.refresh_tv);
        Intent auth = shadowOf(result).getNextStartedActivity();
        assertEquals(UserAuthActivity.class.getName(), auth.getComponent().getClassName());
        // The refusal does not stop the publish itself: the purchase is stored once all the same.
        assertEquals(1, purchasesOf(me).size());
    }

    @Test
    public void theFormNamesTheFirstMissingFieldAndSendsNothing() {
        User me = login("13800021002");
        PublishAndUpdatePurchaseActivity publish = openPublish();
        chooseCategory(publish);
        // Each publish with a field missing shows a toast naming only the first one, in this
        // order: wood species, quantity with its unit, delivery place, delivery date, then the
        // price range. The length is never typed, so it is not checked before the price range.
        click(publish, R.id.publish_tv);
        assertEquals("请选择树种", toast());
        click(publish, R.id.wood_tv);
        pick("辐射松");
        click(publish, R.id.publish_tv);
        assertEquals("请填写采购数量", toast());
        type(publish, R.id.purchase_num_et, "12");
        click(publish, R.id.unit_tv);
        pick("立方米");
        click(publish, R.id.publish_tv);
        assertEquals("请选择交货地", toast());
        chooseCity(publish, R.id.delivery_point_tv, "满洲里");
        click(publish, R.id.publish_tv);
        assertEquals("请选择交货日期", toast());
        chooseDate(publish);
        // A minimum of 1500 above a maximum of 1200 is refused, even though every field checked
        // before it is set.
        type(publish, R.id.price_min_et, "1500");
        type(publish, R.id.price_max_et, "1200");
        click(publish, R.id.publish_tv);
        assertEquals("最低价不能高于最高价", toast());
        // None of the refused attempts reaches the server, and the form stays open.
        assertTrue(purchasesOf(me).isEmpty());
        assertFalse(publish.isFinishing());
    }

    @Test
    public void aFormLeftUnpublishedIsOfferedAgain() {
        login("13800021003");
        PublishAndUpdatePurchaseActivity publish = openPublish();
        chooseCategory(publish);
        type(publish, R.id.purchase_num_et, "30");
        // Leaving a form that has entries asks whether to keep them. Confirming saves a draft and
        // closes the form.
        publish.onBackPressed();
        assertEquals(publish.getString(R.string.purchase_exit_tips), Purchases.dialogText());
        Purchases.confirm();
        assertTrue(publish.isFinishing());

        PublishAndUpdatePurchaseActivity again = openPublish();
        // Opening the form again offers the saved draft first, and confirming restores it.
        assertEquals(again.getString(R.string.purchase_draft_tips), Purchases.dialogText());
        Purchases.confirm();
        // The restored values reach the views only after pending work has run.
        run(300);
        assertEquals("锯材 辐射松锯材", text(again, R.id.select_category_tv));
        assertEquals("30", text(again, R.id.purchase_num_et));
    }

    @Test
    public void aPublishWithoutNetworkFailsAndIsSentAgain() {
        User me = login("13800021004");
        PublishAndUpdatePurchaseActivity publish = openPublish();
        fill(publish);
        // Only the click and the wait for the result screen run with the network down; the retry
        // below runs with it back.
        Jobs.offline(() -> {
            click(publish, R.id.publish_tv);
            until(() -> shadowOf(publish).peekNextStartedActivity() != null);
        });
        PurchaseResultActivity result = Jobs.next(publish, PurchaseResultActivity.class);
        assertEquals(result.getString(R.string.purchase_result_fail), text(result, R.id.result_tv));
        assertEquals(result.getString(R.string.purchase_result_retry), text(result, R.id.refresh_tv));
        assertTrue(purchasesOf(me).isEmpty());
        // the form stays open to be changed
        assertFalse(publish.isFinishing());

        click(result, R.id.refresh_tv);
        // The retry publishes from the result screen itself, and succeeded turns true once the
        // server accepts.
        until(() -> result.succeeded);
        assertEquals(result.getString(R.string.purchase_result_success), text(result, R.id.result_tv));
        // Exactly one row shows that the failed attempt stored nothing and the retry stored one.
        assertEquals(1, purchasesOf(me).size());
    }

    @Test
    public void theFormOfAChangeShowsTheErrorViewWithoutNetworkAndRetries() {
        login("13800021005");
        // Purchases.publish stores a purchase for the logged-in user and returns its id. The match
        // screen needs that id together with the category id.
        int id = Purchases.publish("");
        PurchaseMatchActivity match = Jobs.start(PurchaseMatchActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PurchaseMatchActivity.class).putExtra("catId", 183001).putExtra("w_purchase_id", id));
        until(() -> !text(match, R.id.goods_name_tv).isEmpty());
        click(match, R.id.edit_tv);
        Intent change = shadowOf(match).getNextStartedActivity();
        // A lambda cannot assign a local variable, so the started form is passed out of the
        // offline block through the reference.
        AtomicReference<PublishAndUpdatePurchaseActivity> shown = new AtomicReference<>();
        Jobs.offline(() -> {
            shown.set(Jobs.start(PublishAndUpdatePurchaseActivity.class, change));
            // While offline, the form's loading view switches to its network-error state instead
            // of showing the purchase.
            until(() -> shown.get().loadingView.isNetErr());
        });
        PublishAndUpdatePurchaseActivity edit = shown.get();
        // Tapping the error text with the network back reloads the purchase. The form then shows
        // the stored quantity, and its button carries the confirm-edit label instead of publish.
        click(edit.findViewById(R.id.loading_view_err_tv));
        until(() -> "12".equals(text(edit, R.id.purchase_num_et)));
        assertEquals(edit.getString(R.string.purchase_edit_confirm), text(edit, R.id.publish_tv));
    }

    /** Picks the left and right entries of the category drop-down. */
    private static void pickCategory(PublishAndUpdatePurchaseActivity publish, String parent, String child) {
        // The drop-down opened by chooseCategory has two columns: parents on the left, and on the
        // right the children of the chosen parent.
        ListView left = publish.categoryPopup.findViewById(R.id.left_lv);
        ListView right = publish.categoryPopup.findViewById(R.id.right_lv);
        Jobs.clickRow(left, null, position(left, parent), 0);
        // Lets the right column fill with the chosen parent's children before it is searched.
        run(100);
        Jobs.clickRow(right, null, position(right, child), 0);
        // Lets the pick reach the category field before the caller goes on.
        run(300);
    }

    private static int position(AdapterView<?> list, String label) {
        // Returns the first row that matches, either because the row's string contains the label
        // or because its catname or areaname equals it. A partial match by contains can therefore
        // win over a later exact one.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (String.valueOf(list.getAdapter().getItem(i)).contains(label)
                    || label.equals(labelOf(list.getAdapter().getItem(i)))) {
                return i;
            }
        }
        throw new AssertionError("no entry " + label);
    }

    private static String labelOf(Object item) {
        // Each field is tried in turn by public-field reflection. The first field the item's class
        // has gives the label; an item with neither field is labelled by its own string.
        for (String field : new String[]{"catname", "areaname"}) {
            try {
                return String.valueOf(item.getClass().getField(field).get(item));
            } catch (Exception e) {
                // not this kind of entry
            }
        }
        return String.valueOf(item);
    }
}
