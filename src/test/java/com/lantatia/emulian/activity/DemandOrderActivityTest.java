/*
 * Tests the spec order form reached from a push. openFromPush starts MainActivity with the
 * isJPush, typeid 8 and specOrder extras, and Purchases.opened returns the form it launched. The
 * first test picks wood and length, enters size and quantity, and checks the unit price and the
 * total. It then submits and checks both the OrderConfirmActivity intent and the goods row created
 * on the server. The second test opens the form offline to reach the error view, then retries
 * online.
 */
package com.lantatia.emulian.activity;

import static com.lantatia.emulian.Jobs.click;
import static com.lantatia.emulian.Jobs.login;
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

import android.content.Intent;

import com.baas.tbk884.R;
import com.lantatia.emulian.Jobs;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The spec order ("按需加工"), opened by a pushed special route. */
@RunWith(RobolectricTestRunner.class)
public class DemandOrderActivityTest {

    private static DemandOrderActivity openFromPush() {
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("isJPush", true).putExtra("typeid", 8).putExtra("value", "specOrder");
        MainActivity main = Jobs.start(MainActivity.class, push);
        return Purchases.opened(main, DemandOrderActivity.class);
    }

    @Test
    public void aSpecOrderIsPricedAndGoesOnToTheOrder() {
        login("13800021601");
        DemandOrderActivity demand = openFromPush();
        // The form is ready once its on-sale list is set and loading has ended.
        until(() -> demand.onSaleList != null && !demand.loadingView.isLoading());

        // Choosing a length before a wood gives a toast asking for the wood first.
        click(demand, R.id.length_tv);
        assertEquals("请先选择树种", toast());
        click(demand, R.id.wood_tv);
        pick("辐射松");
        click(demand, R.id.length_tv);
        pick("4米");
        assertEquals("1800.00元/立方米", text(demand, R.id.price_tv));
        type(demand, R.id.width_et, "100");
        type(demand, R.id.height_et, "50");
        // Submit stays disabled until a quantity is entered.
        assertFalse(demand.submitBtn.isEnabled());
        type(demand, R.id.num_et, "3");
        // The total is unit price times quantity: 1800.00 × 3 = 5400.00; width and height do not
        // enter it.
        assertEquals("合计：¥5400.00", text(demand, R.id.total_tv));
        assertTrue(demand.submitBtn.isEnabled());

        click(demand, R.id.submit_btn);
        // Submitting creates a goods row on the server before the confirm screen starts, so the
        // test waits for the started intent.
        until(() -> shadowOf(demand).peekNextStartedActivity() != null);
        Intent confirm = shadowOf(demand).getNextStartedActivity();
        assertEquals(OrderConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals("3", confirm.getStringExtra("key_quantity"));
        assertEquals(183001, confirm.getIntExtra("key_cat_id", 0));
        // Keeps the last goods row with quantity "3" and width "100"; get throws if no row
        // matches.
        Map<String, Object> made = server().rows("wgoods").stream().filter(g -> "3".equals(g.get("machiningQuantity"))
                && "100".equals(g.get("specTypeWidth"))).reduce((a, b) -> b).get();
        assertEquals("183001", made.get("catId"));
        assertEquals("3", made.get("stockNum"));
        assertEquals("50", made.get("specTypeHeight"));
    }

    @Test
    public void withoutNetworkTheFormShowsTheErrorViewAndRetries() {
        login("13800021602");
        // The reference carries the form created inside the offline lambda out of it.
        AtomicReference<DemandOrderActivity> shown = new AtomicReference<>();
        Jobs.offline(() -> {
            shown.set(openFromPush());
            until(() -> shown.get().loadingView.isNetErr());
        });
        DemandOrderActivity demand = shown.get();
        // Retry is tapped after offline mode ends, and the form then loads one on-sale entry.
        click(demand.findViewById(R.id.loading_view_err_tv));
        until(() -> demand.onSaleList != null && demand.onSaleList.size() == 1);
    }
}
