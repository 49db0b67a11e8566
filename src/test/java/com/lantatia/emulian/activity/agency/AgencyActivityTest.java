/*
 * Tests the agency flow with Robolectric: a purchase is published, its match screen is opened, and
 * the agency button leads to the application form. Each test logs in with its own phone number,
 * and applications() reads back only that user's rows from the test server's wpaorder table. One
 * test covers a full application and the history list. One covers the form's checks, and one
 * covers the server's refusal of a second application for the same purchase.
 */
package com.lantatia.emulian.activity.agency;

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

import android.content.Intent;

import com.baas.tbk884.R;
import com.lantatia.emulian.Jobs;
import com.lantatia.emulian.activity.PurchaseMatchActivity;
import com.lantatia.emulian.activity.Purchases;
import com.lantatia.emulian.bean.User;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Handing a purchase to a service station (from the purchase match screen) and the list of such applications. */
@RunWith(RobolectricTestRunner.class)
public class AgencyActivityTest {

    /** The match screen of the purchase, then its agency button. */
    private static AgencyActivity openFromMatch(int wpurchaseId) {
        // Opens the match screen for the given purchase id. The Intent carries the extras the
        // screen reads, and is_agency_id is 0.
        PurchaseMatchActivity match = Jobs.start(PurchaseMatchActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PurchaseMatchActivity.class).putExtra("catId", 183001).putExtra("w_purchase_id", wpurchaseId).putExtra("is_agency_id", 0));
        // The match screen loads the purchase before its apply button is clicked; a filled goods
        // name shows that the load has finished.
        until(() -> !text(match, R.id.goods_name_tv).isEmpty());
        click(match, R.id.apply_tv);
        AgencyActivity agency = Jobs.next(match, AgencyActivity.class);
        // Waits until the form has loaded its station list, so callers can open the station picker
        // straight away.
        until(() -> agency.stations != null);
        return agency;
    }

    /**
     * Rows are matched on the text form of userId, so the int id and the value stored in the row
     * are compared the same way.
     */
    private static List<Map<String, Object>> applications(User user) {
        return server().rows("wpaorder").stream()
                .filter(r -> String.valueOf(r.get("userId")).equals(String.valueOf(user.userid))).collect(Collectors.toList());
    }

    /**
     * Walks the whole path: apply through a picked station with a changed mobile number, check the
     * stored row, close the result screen, then open a second purchase and see the counter and
     * history grow by one.
     */
    @Test
    public void applyThroughAStationThenSeeItInTheHistory() {
        User me = login("13800021401");
        int id = Purchases.publish("");
        AgencyActivity agency = openFromMatch(id);
        // The mobile field starts filled with the logged-in user's number.
        assertEquals("13800021401", text(agency, R.id.phone_et));
        // Reads the application count shown before applying, so the later check works whatever
        // count the server started with.
        int before = Integer.parseInt(text(agency, R.id.apply_num_tv));

        click(agency, R.id.station_tv);
        pick("满洲里服务站");
        assertEquals("满洲里服务站", text(agency, R.id.station_tv));
        type(agency, R.id.phone_et, "13900001111");
        click(agency, R.id.apply_tv);
        // The request is sent asynchronously, and the form finishes only after the server has
        // accepted it.
        until(agency::isFinishing);
        AgencyResultActivity result = Jobs.next(agency, AgencyResultActivity.class);
        List<Map<String, Object>> mine = applications(me);
        assertEquals(1, mine.size());
        assertEquals(String.valueOf(id), String.valueOf(mine.get(0).get("wpurchaseId")));
        // The station picked here is stored as station id 1.
        assertEquals("1", String.valueOf(mine.get(0).get("sStationId")));
        assertEquals("13900001111", mine.get(0).get("mobile"));
        click(result, R.id.auth_refresh_tv);
        assertTrue(result.isFinishing());

        AgencyActivity again = openFromMatch(Purchases.publish(""));
        // One accepted application raises the counter by one; for example, a count of 4 before
        // becomes 5.
        assertEquals(String.valueOf(before + 1), text(again, R.id.apply_num_tv));
        click(again, R.id.agency_history_tv);
        AgencyHistoryActivity history = Jobs.next(again, AgencyHistoryActivity.class);
        // The history loads asynchronously. Exactly one item proves that only this user's single
        // application is listed.
        until(() -> history.items.size() == 1);
        assertEquals("满洲里服务站", history.items.get(0).sStationName);
        assertEquals("求购：辐射松锯材", history.items.get(0).wprchaseName);
    }

    /**
     * The checks run in order, and each failure stops the submit with its own toast: no station
     * first, then an empty mobile number, then a malformed one such as 12345.
     */
    @Test
    public void theFormWantsAStationAndAMobileNumber() {
        User me = login("13800021402");
        AgencyActivity agency = openFromMatch(Purchases.publish(""));
        click(agency, R.id.apply_tv);
        assertEquals("请选择服务站点", toast());
        click(agency, R.id.station_tv);
        pick("太仓服务站");
        type(agency, R.id.phone_et, "");
        click(agency, R.id.apply_tv);
        assertEquals("请填写手机号码", toast());
        type(agency, R.id.phone_et, "12345");
        click(agency, R.id.apply_tv);
        assertEquals("请填写正确手机号码", toast());
        // None of the failed submits reaches the server, and the form stays open.
        assertTrue(applications(me).isEmpty());
        assertFalse(agency.isFinishing());
    }

    /**
     * Applying a second time for the same purchase, even through a different station, is refused
     * by the server rather than by the form.
     */
    @Test
    public void theServerTakesOneApplicationPerPurchase() {
        User me = login("13800021403");
        int id = Purchases.publish("");
        AgencyActivity first = openFromMatch(id);
        click(first, R.id.station_tv);
        pick("满洲里服务站");
        click(first, R.id.apply_tv);
        until(first::isFinishing);

        AgencyActivity second = openFromMatch(id);
        click(second, R.id.station_tv);
        pick("太仓服务站");
        click(second, R.id.apply_tv);
        // The refusal comes back from the server asynchronously, so the test waits for its toast
        // instead of checking once.
        until(() -> "这条采购已申请代办".equals(toast()));
        assertFalse(second.isFinishing());
        // The first application is still the only row.
        assertEquals(1, applications(me).size());
    }
}
