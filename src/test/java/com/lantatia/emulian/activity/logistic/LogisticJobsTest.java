/*
 * Tests the logistics screens with Robolectric. The home tabs list the query methods, picking one
 * opens the pay screen, and paying leads to the tracking result; the record list supports pinning,
 * deleting, paying and opening. Server rows are made through the app's own API calls, using
 * call(), track() and paid(), and are checked in the test server's trkOrder and porder tables.
 * home() holds HTTP replies until the home screen is laid out, so both tab fragments exist when
 * the methods arrive. Helpers at the bottom drive the station picker, the record tabs and the
 * confirm dialogs.
 */
package com.lantatia.emulian.activity.logistic;

import static com.lantatia.emulian.Jobs.click;
import static com.lantatia.emulian.Jobs.login;
import static com.lantatia.emulian.Jobs.server;
import static com.lantatia.emulian.Jobs.text;
import static com.lantatia.emulian.Jobs.type;
import static com.lantatia.emulian.Jobs.until;
import static com.lantatia.emulian.Trades.num;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lantatia.emulian.Jobs;
import com.lantatia.emulian.Seeds;
import com.lantatia.emulian.Trades;
import com.lantatia.emulian.activity.MainActivity;
import com.lantatia.emulian.api.PostApi;
import com.lantatia.emulian.api.WalletApi;
import com.lantatia.emulian.bean.User;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.fragment.logistic.LogisticHomeFragment;
import com.lantatia.emulian.fragment.logistic.LogisticRecordFragment;
import com.lantatia.emulian.myhomebutton.entity.MenuEntity;
import com.lantatia.emulian.net.HttpHelper;
import com.squareup.okhttp.Interceptor;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Area 13: the logistics home and its quote, paying a query, the tracking result and the records. */
@RunWith(RobolectricTestRunner.class)
public class LogisticJobsTest {

    /**
     * A home-grid entry opens the logistics home with two tabs, each holding one method, and
     * picking a tab-1 method shows its price with the submit button still disabled.
     */
    @Test
    public void theHomeMenuOpensTheTwoTabsAndAMethodShowsItsQuote() {
        User user = login("13800241001");
        // the user keeps 物流查询 on the home grid
        Seeds.call("upd/button.service", "v", "3.4", "uid", user.userid, "aidlist", "1,8");
        Jobs.grantAll();
        MainActivity main = Jobs.start(MainActivity.class);
        GridView grid = main.findViewById(R.id.home_bo_menu_gv);
        // The grid fills once the saved button list comes back, which gives three entries here,
        // with the logistics query at position 1.
        until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        assertEquals("物流查询", ((MenuEntity) grid.getAdapter().getItem(1)).getTitle());
        Jobs.clickRow(grid, Jobs.row(grid, 1), 1, 1);
        // peek waits for the launch without consuming it, and the next line then takes the intent
        // to build the screen with home().
        until(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(LogisticHomeActivity.class.getName(), opened.getComponent().getClassName());
        LogisticHomeActivity home = home(opened);

        TabLayout tabs = home.findViewById(R.id.tabs);
        assertEquals("即时查询", tabs.getTabAt(0).getText().toString());
        assertEquals("全程查询", tabs.getTabAt(1).getText().toString());
        until(() -> methods(home, 0).getCount() == 1 && methods(home, 1).getCount() == 1);
        assertEquals("境外车号查询", methods(home, 0).getItemAtPosition(0));
        assertEquals("国内铁路跟踪", methods(home, 1).getItemAtPosition(0));

        LogisticPayActivity pay = pick(home, 1);
        assertEquals("国内铁路跟踪", text(pay, R.id.method_name_tv));
        assertEquals("查询费用：¥10.00", text(pay, R.id.price_tv));
        assertEquals(View.VISIBLE, pay.findViewById(R.id.station_layout).getVisibility());
        assertFalse(pay.findViewById(R.id.submit_btn).isEnabled());
    }

    /**
     * The first submit creates the query and an unpaid payment, so it fails and the pay screen
     * stays. After the payment is marked paid on the server, a second submit finds it paid and
     * opens the result.
     */
    @Test
    public void aPaidQueryShowsItsTrackWhileAnUnpaidOneFails() {
        User user = login("13800241011");
        LogisticPayActivity pay = pick(home(new Intent(RuntimeEnvironment.getApplication(), LogisticHomeActivity.class)), 1);
        type(pay, R.id.content_no_et, "31415926");
        // the stations are still missing
        assertFalse(pay.findViewById(R.id.submit_btn).isEnabled());
        station(pay, R.id.s_start_tv, "太仓", 0);
        // The picker searches by station name as well as by code: 太仓 and TJG each match exactly
        // one row, and the field then shows name and code together.
        station(pay, R.id.s_end_tv, "TJG", 0);
        assertEquals("太仓站  TCG", text(pay, R.id.s_start_tv));
        assertEquals("天津港站  TJG", text(pay, R.id.s_end_tv));
        assertTrue(pay.findViewById(R.id.submit_btn).isEnabled());

        // the payment stays unpaid: the query fails and stays to pay
        click(pay, R.id.submit_btn);
        confirm("本次查询需支付 10.00 元，确认支付？");
        until(() -> "支付异常，请重试！".equals(Jobs.toast()));
        assertFalse(pay.isFinishing());
        Map<String, Object> track = Trades.last(server().rows("trkOrder"), "contentNo", "31415926");
        assertEquals(0L, num(track.get("status")));
        assertEquals(user.userid, num(track.get("userId")));
        Map<String, Object> payment = Trades.last(server().rows("porder"), "oid", track.get("toId"));
        assertEquals("alipay", payment.get("ptype"));
        // The dialog's 10.00 is stored in hundredths, so amountTotal is 10.00 × 100 = 1000.
        assertEquals(1000L, num(payment.get("amountTotal")));
        assertEquals(0L, num(payment.get("status")));

        // the payment goes through; paying again finds the query paid and shows the track
        server().markPaid((int) num(payment.get("poid")));
        click(pay, R.id.submit_btn);
        confirm("本次查询需支付 10.00 元，确认支付？");
        LogisticResultNewActivity result = Jobs.next(pay, LogisticResultNewActivity.class);
        assertEquals("支付成功！", Jobs.toast());
        assertTrue(pay.isFinishing());
        // The result loads after the screen opens, so the fields are checked only once the loading
        // view has stopped.
        until(() -> !result.loadingView.isLoading());
        assertEquals("国内铁路跟踪", text(result, R.id.method_name_tv));
        assertEquals("国内", text(result, R.id.method_property_tv));
        assertEquals("31415926", text(result, R.id.content_no_tv));
        assertEquals("在途", text(result, R.id.current_state_tv));
        assertEquals("太仓站", text(result, R.id.whole_startname_tv));
        assertEquals("天津港站", text(result, R.id.whole_endname_tv));
        assertEquals(1, ((android.support.v7.widget.RecyclerView) result.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    /**
     * Three queries are made through the API: two inland ones, the older of them paid, and one
     * foreign one. The records screen is then used to pin and unpin, pay, open and delete, and
     * each change is checked against trkOrder.
     */
    @Test
    public void theRecordsArePinnedUnpinnedDeletedPaidAndOpened() {
        login("13800241021");
        int older = track(2, "16180339", "MZL", "TJG");
        paid(older);
        int unpaid = track(2, "27182818", "MZL", "TCG");
        int foreign = track(1, "ABCD1234567", "", "");

        LogisticHomeActivity home = home(new Intent(RuntimeEnvironment.getApplication(), LogisticHomeActivity.class));
        shadowOf(home).clickMenuItem(R.id.action_record);
        LogisticRecordActivity records = Jobs.next(home, LogisticRecordActivity.class);
        ListView inland = list(records, "INLAND");
        ListView abroad = list(records, "FOREIGN");
        // Method 2 queries appear on the INLAND tab and method 1 queries on the FOREIGN tab. Newer
        // rows come first, so the unpaid query is at 0 and the paid one at 1.
        until(() -> inland.getAdapter().getCount() == 2 && abroad.getAdapter().getCount() == 1);
        assertEquals("ABCD1234567", shown(abroad, 0, R.id.car_id_tv));
        assertEquals("即时", shown(abroad, 0, R.id.log_type_tv));
        assertEquals("16180339", shown(inland, 1, R.id.car_id_tv));
        assertEquals("查看详情", shown(inland, 1, R.id.log_action_tv));
        assertEquals("去支付", shown(inland, 0, R.id.log_action_tv));

        // pin the older one: it comes first; then unpin it
        click(row(inland, 1).findViewById(R.id.top_tv));
        // Pinning moves the older row from position 1 to 0 and relabels its button; the server
        // stores isTop as 1.
        until(() -> "16180339".equals(shown(inland, 0, R.id.car_id_tv)) && "取消置顶".equals(shown(inland, 0, R.id.top_tv)));
        assertEquals(1L, num(Trades.last(server().rows("trkOrder"), "toId", older).get("isTop")));
        click(row(inland, 0).findViewById(R.id.top_tv));
        // Unpinning restores the date order, so the newer unpaid row is first again and isTop goes
        // back to 0.
        until(() -> "27182818".equals(shown(inland, 0, R.id.car_id_tv)));
        assertEquals(0L, num(Trades.last(server().rows("trkOrder"), "toId", older).get("isTop")));

        // pay the unpaid one: the number is taken over and fixed
        click(row(inland, 0).findViewById(R.id.log_action_tv));
        LogisticPayActivity pay = Jobs.next(records, LogisticPayActivity.class);
        until(() -> !pay.loadingView.isLoading());
        assertEquals("27182818", text(pay, R.id.content_no_et));
        // The pay screen opened from a record takes over that record's number in a disabled field,
        // and it can submit straight away because its stations are already set.
        assertFalse(pay.findViewById(R.id.content_no_et).isEnabled());
        assertTrue(pay.findViewById(R.id.submit_btn).isEnabled());
        // the paid one shows its result
        click(row(inland, 1).findViewById(R.id.log_action_tv));
        LogisticResultNewActivity result = Jobs.next(records, LogisticResultNewActivity.class);
        until(() -> "16180339".equals(text(result, R.id.content_no_tv)));

        // delete one by its swipe button, the foreign one in edit mode
        click(row(inland, 0).findViewById(R.id.delete_tv));
        confirm("您将删除当前查询记录，删除的记录将无法恢复！");
        until(() -> inland.getAdapter().getCount() == 1);
        // Deleting removes the record on the server as well as from the list.
        assertTrue(server().rows("trkOrder").stream().noneMatch(t -> num(t.get("toId")) == unpaid));
        ((android.support.v4.view.ViewPager) records.findViewById(R.id.view_pager)).setCurrentItem(0);
        // The pager is moved to its first page and given time to settle before edit mode is turned
        // on.
        Jobs.run(300);
        shadowOf(records).clickMenuItem(R.id.action_edit);
        // The edit controls sit in the tab's page, found two levels above the FOREIGN list view.
        View page = (View) abroad.getParent().getParent();
        click(page.findViewById(R.id.check_all_cb));
        // Check-all selects the single foreign row, so the button counts 1.
        assertEquals("删除(1)", ((TextView) page.findViewById(R.id.delete_btn)).getText().toString());
        click(page.findViewById(R.id.delete_btn));
        confirm("您将删除选中的查询记录，删除的记录将无法恢复！");
        until(() -> abroad.getAdapter().getCount() == 0);
        assertTrue(server().rows("trkOrder").stream().noneMatch(t -> num(t.get("toId")) == foreign));
    }

    /**
     * Covers three failures. A number like 12AB shows the input error, while abcd1234567 clears
     * it, and picking the same station at both ends is refused. A record deleted behind the list's
     * back cannot be pinned. A result page opened offline shows the error view until a retry loads
     * it.
     */
    @Test
    public void mistakesAreCaughtTheServerRefusesAGoneRecordAndTheResultRetriesOffline() {
        login("13800241031");
        LogisticPayActivity pay = pick(home(new Intent(RuntimeEnvironment.getApplication(), LogisticHomeActivity.class)), 1);
        type(pay, R.id.content_no_et, "12AB");
        assertEquals(View.VISIBLE, pay.findViewById(R.id.input_error_tv).getVisibility());
        assertFalse(pay.findViewById(R.id.submit_btn).isEnabled());
        type(pay, R.id.content_no_et, "abcd1234567");
        assertEquals(View.GONE, pay.findViewById(R.id.input_error_tv).getVisibility());
        station(pay, R.id.s_start_tv, "满洲里", 0);
        station(pay, R.id.s_end_tv, "MZL", 0);
        assertEquals("始发站与终点站不能相同！", Jobs.toast());
        // The end field stays empty after the refused pick, so submit stays disabled.
        assertEquals("", text(pay, R.id.s_end_tv));
        assertFalse(pay.findViewById(R.id.submit_btn).isEnabled());

        // a record deleted elsewhere can't be pinned
        int gone = track(2, "11223344", "MZL", "TCG");
        LogisticRecordActivity records = Jobs.start(LogisticRecordActivity.class);
        ListView inland = list(records, "INLAND");
        until(() -> inland.getAdapter().getCount() == 1);
        // Deletes the record on the server while the list still shows it, so the pin request that
        // follows targets a missing record.
        call(cb -> PostApi.deleteList(RuntimeEnvironment.getApplication(), String.valueOf(gone), cb));
        click(row(inland, 0).findViewById(R.id.top_tv));
        until(() -> "记录不存在".equals(Jobs.toast()));

        // the result page offline shows the error view; retrying loads it
        int shown = track(1, "WXYZ7654321", "", "");
        paid(shown);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), LogisticResultNewActivity.class).putExtra("key_order_id", shown);
        LogisticResultNewActivity[] result = new LogisticResultNewActivity[1];
        Jobs.offline(() -> {
            result[0] = Jobs.start(LogisticResultNewActivity.class, open);
            // The array lets the lambda hand out the screen; the retry below runs after the
            // offline block, so it can load.
            until(() -> result[0].loadingView.isNetErr());
        });
        click(result[0].loadingView.findViewById(R.id.loading_view_err_tv));
        until(() -> "WXYZ7654321".equals(text(result[0], R.id.content_no_tv)));
        assertEquals("国外", text(result[0], R.id.method_property_tv));
        assertEquals(View.VISIBLE, result[0].findViewById(R.id.head_cardview).getVisibility());
        // The paid foreign query shows its head card and the immediate-query state.
        assertEquals("已受理", text(result[0], R.id.immediately_operate_tv));
    }

    // ---- helpers ----

    /**
     * Starts the logistics home. Android lays a new screen out before it handles any later
     * message, so the pager has made both tabs when the methods come back; here the methods are
     * held back until the screen is laid out.
     */
    private static LogisticHomeActivity home(Intent intent) {
        // The latch blocks every HTTP request in the interceptor until the decor view has been
        // measured and laid out. The wait is capped at 10 seconds, so a stuck layout does not hang
        // the test.
        CountDownLatch laidOut = new CountDownLatch(1);
        Interceptor hold = chain -> {
            try {
                laidOut.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and lets the request go on without waiting.
                Thread.currentThread().interrupt();
            }
            return chain.proceed(chain.request());
        };
        // The hold interceptor is added to the shared HTTP client, so it also affects requests
        // made by other screens until it is removed.
        List<Interceptor> interceptors = HttpHelper.getInstance().getClient().interceptors();
        interceptors.add(hold);
        try {
            LogisticHomeActivity home = Robolectric.buildActivity(LogisticHomeActivity.class, intent).setup().get();
            View decor = home.getWindow().getDecorView();
            decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 480, 800);
            laidOut.countDown();
            // Runs the app for a while after layout, so the held method replies can arrive and
            // fill the tabs.
            Jobs.run(500);
            return home;
        } finally {
            // Counting down again is harmless after the first count-down, and it releases any held
            // request if setup threw. Removing the interceptor keeps later requests from waiting
            // on this latch.
            laidOut.countDown();
            interceptors.remove(hold);
        }
    }

    /** The list of query methods on the home tab at the index. */
    private static ListView methods(LogisticHomeActivity home, int tab) {
        // Each tab's fragment view is the method ListView itself.
        return (ListView) home.mFragments[tab].getView();
    }

    /** Taps the first method of the tab and returns the pay screen once it shows the method. */
    private static LogisticPayActivity pick(LogisticHomeActivity home, int tab) {
        until(() -> home.mFragments[tab] != null && methods(home, tab).getCount() > 0);
        ListView list = methods(home, tab);
        Jobs.clickRow(list, Jobs.row(list, 0), 0, 0);
        LogisticPayActivity pay = Jobs.next(home, LogisticPayActivity.class);
        // The pay screen loads the method's details after it opens; queryInfo being set and the
        // loading view stopped show that the load has finished.
        until(() -> pay.queryInfo != null && !pay.loadingView.isLoading());
        return pay;
    }

    /** Opens the station picker of the field, searches the keyword and taps the row. */
    private static void station(LogisticPayActivity pay, int field, String keyword, int row) {
        click(pay, field);
        Dialog dialog = Jobs.dialog(R.id.logistic_station_search_et);
        type((TextView) dialog.findViewById(R.id.logistic_station_search_et), keyword);
        ListView list = dialog.findViewById(R.id.logistic_station_lv);
        // The keyword must narrow the list to exactly one station, which the given row then taps.
        until(() -> list.getAdapter().getCount() == 1);
        Jobs.clickRow(list, Jobs.row(list, row), row, row);
        Jobs.run(300);
    }

    /** The logged-in user's query of the method for the number, made by the app's own call; its toId. */
    private static int track(int method, String number, String start, String end) {
        String reply = call(cb -> PostApi.addTrackOrder(RuntimeEnvironment.getApplication(), method, number, start, end, cb));
        // The reply is JSON, and its toId identifies the new query in trkOrder.
        return JsonParser.parseString(reply).getAsJsonObject().get("toId").getAsInt();
    }

    /** The query is paid (its payment created as the pay screen does, then confirmed). */
    private static void paid(int toId) {
        String reply = call(cb -> WalletApi.createPayment(RuntimeEnvironment.getApplication(), toId, WalletApi.PAY_TYPE_TRK,
                WalletApi.PAY_TYPE_ALIPAY, WalletApi.TRK_ORDER_TYPE, "500", null, 0, cb));
        JsonObject payment = JsonParser.parseString(reply).getAsJsonObject();
        // The payment's poid from the reply is marked paid directly on the test server.
        server().markPaid(payment.get("poid").getAsInt());
    }

    private interface Request {
        void send(HttpRequests.Callback callback);
    }

    /**
     * Sends one API request and waits for its callback. The reply is held in an AtomicReference
     * because the callback can run on another thread. A failure is stored with a refused prefix,
     * so the assertion fails and shows the server's message.
     */
    private static String call(Request request) {
        AtomicReference<String> reply = new AtomicReference<>();
        request.send(new HttpRequests.Callback() {
            @Override
            public void onSuccess(String response) {
                reply.set(response);
            }

            @Override
            public void onFail(String msg) {
                reply.set("refused: " + msg);
            }
        });
        until(() -> reply.get() != null);
        assertFalse(reply.get(), reply.get().startsWith("refused"));
        return reply.get();
    }

    /** The record list of the transport type's tab. */
    private static ListView list(LogisticRecordActivity records, String type) {
        // The record fragments are created by the pager, so the helper waits until the fragment
        // for the type and its view exist.
        until(() -> record(records, type) != null && record(records, type).getView() != null);
        return record(records, type).getView().findViewById(R.id.list_view);
    }

    private static LogisticRecordFragment record(LogisticRecordActivity records, String type) {
        for (Fragment f : records.getSupportFragmentManager().getFragments()) {
            // The tab is chosen by the transport_type argument, such as INLAND or FOREIGN, not by
            // its position; the method returns null until that fragment exists.
            if (f instanceof LogisticRecordFragment && type.equals(f.getArguments().getString("transport_type"))) {
                return (LogisticRecordFragment) f;
            }
        }
        return null;
    }

    private static View row(ListView list, int position) {
        return Jobs.row(list, position);
    }

    private static String shown(ListView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /** Checks the confirm dialog's question and confirms it. */
    private static void confirm(String question) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Checks the exact question first, so a different dialog is never confirmed by mistake.
        assertEquals(question, shadowOf(dialog).getMessage().toString());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }
}
