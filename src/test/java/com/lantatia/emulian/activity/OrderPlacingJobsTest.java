/*
 * Places orders from two entry points and checks both the screens and the rows written on the test
 * server. The fast order starts on a source detail page: a quantity sheet leads to the fast
 * confirm page, where a deal type is chosen in a popup and a remark is typed, and a success dialog
 * then leads on to the new order list. The spec order builds a demand from bottom-sheet picks,
 * chooses a pay type and a coupon on the confirm page, and ends at the cashier, after which the
 * order and coupon rows are checked. pick() chooses a row by its label in whichever bottom sheet
 * is showing.
 */
package com.lantatia.emulian.activity;

import static com.lantatia.emulian.Jobs.click;
import static com.lantatia.emulian.Jobs.login;
import static com.lantatia.emulian.Jobs.server;
import static com.lantatia.emulian.Jobs.text;
import static com.lantatia.emulian.Jobs.type;
import static com.lantatia.emulian.Jobs.until;
import static com.lantatia.emulian.Trades.address;
import static com.lantatia.emulian.Trades.publish;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.Jobs;
import com.lantatia.emulian.Trades;
import com.lantatia.emulian.activity.account.CashierActivity;
import com.lantatia.emulian.bean.User;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Area 7: a fast order from a source detail, and the order confirm of a spec order with a coupon. */
@RunWith(RobolectricTestRunner.class)
public class OrderPlacingJobsTest {

    @Test
    public void aFastOrderFromASourceDetailWithItsDealTypeAndRemark() {
        login("13800220101");
        int pine = publish("60.00");
        login("13800220102");
        // The buyer gets a real name and an address first, because the confirm page waits for an
        // address and shows its name.
        User buyer = Trades.realName("钱八");
        address("钱八");

        // startNewTask only records an intent on the application. The test starts
        // SourceDetailActivity with that same intent.
        SourceDetailActivity.startNewTask(RuntimeEnvironment.getApplication(), 183001, pine);
        SourceDetailActivity source = Jobs.start(SourceDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        until(() -> source.sourceInfo != null);
        click(source, R.id.source_quick_order_tv);
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.confirm_num_et)).setText("4");
        click(sheet.findViewById(R.id.confirm_num_ok_tv));
        PurchaseOrdersFastConfirmInfoActivity confirm = Jobs.next(source, PurchaseOrdersFastConfirmInfoActivity.class);
        until(() -> confirm.fastInfo != null && confirm.address != null && confirm.businessTypes != null);
        assertEquals("240.00", text(confirm, R.id.purchase_order_total_price));
        assertEquals("钱八", text(confirm, R.id.name_tv));

        click(confirm, R.id.business_type_ll);
        GridView types = confirm.popupWindow.getContentView().findViewById(R.id.business_type_Gv);
        // Type 1 is tapped before type 0, so the colour checks below prove that a second tap moves
        // the choice instead of adding to it.
        click(Jobs.row(types, 1).findViewById(R.id.tv_history_record));
        click(Jobs.row(types, 0).findViewById(R.id.tv_history_record));
        // the tapped type alone is drawn as chosen
        int chosen = confirm.getResources().getColor(R.color.green_light);
        assertEquals(chosen, ((TextView) Jobs.row(types, 0).findViewById(R.id.tv_history_record)).getCurrentTextColor());
        assertNotEquals(chosen, ((TextView) Jobs.row(types, 1).findViewById(R.id.tv_history_record)).getCurrentTextColor());
        click(confirm.popupWindow.getContentView().findViewById(R.id.sure_btn));
        assertEquals("现货交易", text(confirm, R.id.business_type_tv));
        type(confirm, R.id.child_et, "周五前送到");
        click(confirm, R.id.confirm_btn);
        // The success dialog appears only after the order call returns, so the test waits until it
        // is showing.
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("订单已提交成功", shadowOf(done).getMessage().toString());

        Map<String, Object> order = Trades.last(server().rows("worder"), "buyerId", buyer.userid);
        assertEquals("FAST", order.get("orderType"));
        assertEquals("现货交易", order.get("dealType"));
        assertEquals("周五前送到", order.get("remark"));
        assertEquals(24000L, Trades.num(order.get("totalAmount")));
        // The negative button leads to the new order list and finishes the confirm page.
        click(done.getButton(DialogInterface.BUTTON_NEGATIVE));
        Jobs.next(confirm, OrderListNewActivity.class);
        assertTrue(confirm.isFinishing());
    }

    @Test
    public void aSpecOrderIsConfirmedWithACouponAndPaidInFull() {
        User buyer = login("13800220111");
        address("孙九");
        // The coupon of 100.00 is added before the confirm page opens, so it appears in the coupon
        // sheet.
        server().addCoupon(buyer.userid, "100.00", "0");

        DemandOrderActivity demand = Jobs.start(DemandOrderActivity.class);
        until(() -> demand.onSaleList != null);
        click(demand, R.id.wood_tv);
        // Labels must match a sheet row's text exactly, or pick fails.
        pick("辐射松");
        click(demand, R.id.length_tv);
        pick("4米");
        type(demand, R.id.width_et, "200");
        type(demand, R.id.height_et, "50");
        type(demand, R.id.num_et, "10");
        click(demand, R.id.submit_btn);
        // Submitting the demand starts the confirm page only after a server reply, hence the wait.
        until(() -> shadowOf(demand).peekNextStartedActivity() != null);
        OrderConfirmActivity confirm = Jobs.next(demand, OrderConfirmActivity.class);
        until(() -> confirm.address != null && confirm.coupons != null);
        assertEquals("10", text(confirm, R.id.quantity_et));
        assertEquals("孙九", text(confirm, R.id.name_tv));

        ListView payTypes = confirm.findViewById(R.id.pay_type_lv);
        // Choosing the second pay type makes the page show a total of 18000.00.
        click(Jobs.row(payTypes, 1));
        assertEquals("实付：¥18000.00", text(confirm, R.id.total_tv));
        click(confirm, R.id.coupon_layout);
        Dialog coupons = ShadowDialog.getLatestDialog();
        RecyclerView list = coupons.findViewById(R.id.sheet_recycler_view);
        until(() -> list.getChildCount() > 0);
        click(list.getChildAt(0));
        assertEquals("已选100.00元", text(confirm, R.id.coupon_select_tv));
        // 18000.00 − 100.00 = 17900.00, which the cashier and the order row carry as 1790000 in
        // hundredths.
        assertEquals("实付：¥17900.00", text(confirm, R.id.total_tv));

        click(confirm, R.id.submit_btn);
        // Submitting goes through CartJobsTest.agree before the cashier is started.
        CartJobsTest.agree(confirm);
        until(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        Intent cashier = shadowOf(confirm).getNextStartedActivity();
        assertEquals(CashierActivity.class.getName(), cashier.getComponent().getClassName());
        assertEquals(1790000L, cashier.getLongExtra("key_total_pay", 0));
        Map<String, Object> order = Trades.last(server().rows("worder"), "buyerId", buyer.userid);
        assertEquals(1790000L, Trades.num(order.get("amount")));
        assertEquals(1L, Trades.num(order.get("wPayType")));
        // The coupon row is read once here, before the wait below.
        Map<String, Object> coupon = Trades.last(server().rows("coupon"), "userId", buyer.userid);
        // Both oids go through String.valueOf, so a number stored as Integer or Long still
        // compares equal.
        until(() -> String.valueOf(order.get("oid")).equals(
                String.valueOf(Trades.last(server().rows("coupon"), "userId", buyer.userid).get("oid"))));
        assertEquals(1L, Trades.num(coupon.get("status")));
    }

    /** Clicks the row showing the text in the bottom sheet open now. */
    static void pick(String label) {
        // The latest dialog is taken to be the sheet that was just opened.
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView list = sheet.findViewById(R.id.sheet_recycler_view);
        until(() -> list.getChildCount() > 0);
        // Only rows currently laid out as RecyclerView children are searched, so a label that has
        // not been laid out ends in the AssertionError.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = list.getChildAt(i).findViewById(R.id.list_item_text_view);
            if (label.equals(row.getText().toString())) {
                click(list.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no row " + label);
    }
}
