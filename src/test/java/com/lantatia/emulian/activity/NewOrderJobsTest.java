/*
 * Tests the new (fast) order list and the order detail screen across a buyer and a seller account.
 * Each test publishes a source at 60.00, places a fast order for 4 of it (240.00) as another user
 * and then drives the screens. The buyer test checks the tab counts and then cancels and deletes
 * the order; the seller test changes the unit price, then the total, and confirms. The third test
 * opens the detail offline, retries, and has a change refused after the buyer cancels on the
 * server. The helpers reach a tab's list fragment by its "_order_status" argument, read tab counts
 * and rows, read the server's "worder" row and answer the change-money dialog.
 */
package com.lantatia.emulian.activity;

import static com.lantatia.emulian.Jobs.click;
import static com.lantatia.emulian.Jobs.login;
import static com.lantatia.emulian.Jobs.server;
import static com.lantatia.emulian.Jobs.text;
import static com.lantatia.emulian.Jobs.until;
import static com.lantatia.emulian.Trades.address;
import static com.lantatia.emulian.Trades.fastOrder;
import static com.lantatia.emulian.Trades.publish;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.Jobs;
import com.lantatia.emulian.Trades;
import com.lantatia.emulian.bean.User;
import com.lantatia.emulian.fragment.neworder.NewOrderListFragment;
import com.lantatia.emulian.fragment.neworder.TabNewOrderListFragment;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Area 8: the new (fast) order list with its counts, cancel and delete, and the order detail. */
@RunWith(RobolectricTestRunner.class)
public class NewOrderJobsTest {

    @Test
    public void theBuyerSeesTheCountsThenCancelsAndDeletesAnOrder() {
        login("13800220301");
        int pine = publish("60.00");
        User buyer = login("13800220302");
        int oid = fastOrder(pine, "4", address("吴一"));

        OrderListNewActivity orders = openOrders();
        TabNewOrderListFragment tabs = orders.sellerFragment;
        NewOrderListFragment all = page(tabs, 0);
        // One order fills three adapter rows here: row 0 carries the status and row 2 the amount
        // and action buttons, so a count of 3 means one order.
        until(() -> all.adapter.getCount() == 3);
        // Tab 0 (all) and tab 1 (waiting to confirm) should each show "(1)" for the single order.
        until(() -> "(1)".equals(count(tabs, 0)));
        assertEquals("(1)", count(tabs, 1));
        assertEquals("卖家待确认", shown(row(all, 0), R.id.order_status_tv));
        assertEquals("240.00", shown(row(all, 2), R.id.order_wgoods_amount_tv));

        click(row(all, 2).findViewById(R.id.order_bottom_middle_btn));
        AlertDialog sure = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("即将取消当前订单", shadowOf(sure).getMessage().toString());
        click(sure.getButton(DialogInterface.BUTTON_POSITIVE));
        // A buyerOrderStatus of 6 is the server's state after the cancel confirmed through the
        // dialog.
        until(() -> Trades.num(order(oid).get("buyerOrderStatus")) == 6);
        until(() -> all.adapter.getCount() == 3 && "已取消".equals(shown(row(all, 0), R.id.order_status_tv)));
        // Tab 3 holds cancelled orders, so its count becomes "(1)".
        until(() -> "(1)".equals(count(tabs, 3)));

        // On a cancelled order the same middle button deletes, asking a second confirmation.
        click(row(all, 2).findViewById(R.id.order_bottom_middle_btn));
        AlertDialog delete = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("即将删除当前订单", shadowOf(delete).getMessage().toString());
        click(delete.getButton(DialogInterface.BUTTON_POSITIVE));
        until(() -> all.adapter.getCount() == 0);
        assertEquals("删除成功", Jobs.toast());
        // Deleting sets the buyerDel flag to 1 on the server's order row.
        assertEquals(1L, Trades.num(order(oid).get("buyerDel")));
        assertEquals(buyer.userid, Trades.num(order(oid).get("buyerId")));
    }

    @Test
    public void theSellerChangesAPriceAndTheTotalThenConfirms() {
        login("13800220311");
        int pine = publish("60.00");
        login("13800220312");
        int oid = fastOrder(pine, "4", address("郑二"));
        login("13800220311");

        OrderListNewActivity orders = openOrders();
        Jobs.click(orders.findViewById(R.id.tab_seller));
        // Gives the switched tab time before its fragment is read.
        Jobs.run(500);
        TabNewOrderListFragment tabs = orders.buyerFragment;
        NewOrderListFragment all = page(tabs, 0);
        until(() -> all.adapter.getCount() == 3);
        assertEquals("待确认", shown(row(all, 0), R.id.order_status_tv));
        click(row(all, 2).findViewById(R.id.order_bottom_right_btn));
        OrderDetailNewActivity detail = Jobs.next(orders, OrderDetailNewActivity.class);
        until(() -> detail.goodsAdapter != null);
        assertEquals("郑二", text(detail, R.id.order_buyer_name_tv));
        assertEquals("240.00", text(detail, R.id.order_modification_et));

        ListView goods = detail.findViewById(R.id.order_goods_info_lv);
        // Tapping the first goods row's price field opens the change-money dialog that changeMoney
        // fills.
        click(Jobs.row(goods, 0).findViewById(R.id.wgoods_modify_price_et));
        changeMoney("55");
        // A unit price of 55 times 4 is 220.00, stored as 22000 on the order and 5500 as the
        // goods' confirmed price.
        until(() -> "220.00".equals(text(detail, R.id.order_modification_et)));
        assertEquals("220.00", text(detail, R.id.order_goods_bottom_total_amount_tv));
        assertEquals(22000L, Trades.num(order(oid).get("totalAmount")));
        assertEquals(5500L, Trades.num(Trades.last(server().rows("worderwgoods"), "oid", oid).get("wgoods_confirmed_price")));

        click(detail, R.id.order_modification_et);
        // Setting the total directly to 200 overrides the sum of the goods, giving 20000 on the
        // server.
        changeMoney("200");
        until(() -> "200.00".equals(text(detail, R.id.order_goods_bottom_total_amount_tv)));
        assertEquals(20000L, Trades.num(order(oid).get("totalAmount")));

        click(detail, R.id.confirm_order_btn);
        until(detail::isFinishing);
        assertEquals("订单确认成功！", Jobs.toast());
        // Confirming sets sellerOrderStatus to 5 and closes the detail screen.
        assertEquals(5L, Trades.num(order(oid).get("sellerOrderStatus")));
    }

    @Test
    public void theDetailShowsTheErrorViewOfflineAndTheServerRefusesALateChange() {
        login("13800220321");
        int pine = publish("60.00");
        login("13800220322");
        int oid = fastOrder(pine, "4", address("冯三"));
        login("13800220321");
        // Opened straight from an Intent with the order id and the seller role, without going
        // through the list.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), OrderDetailNewActivity.class).putExtra("key_oid", oid).putExtra("_user_type", "seller");
        // A one-element array lets the lambda given to Jobs.offline store the activity it starts.
        OrderDetailNewActivity[] detail = new OrderDetailNewActivity[1];
        Jobs.offline(() -> {
            detail[0] = Jobs.start(OrderDetailNewActivity.class, open);
            until(() -> detail[0].loadingView.isNetErr());
        });
        // The retry tap runs after the offline block, so this load succeeds and fills
        // goodsAdapter.
        click(detail[0].loadingView.findViewById(R.id.loading_view_err_tv));
        until(() -> detail[0].goodsAdapter != null);

        // the buyer cancels meanwhile; the seller's change is refused and the price stays
        login("13800220322");
        // The buyer cancels on the server while the seller's detail screen is still open with the
        // old order.
        Trades.call("cancel/worder.service", "oid", oid, "role", "buyer", "reason", "", "note", "");
        login("13800220321");
        click(detail[0], R.id.order_modification_et);
        changeMoney("100");
        until(() -> "总价修改失败请重试！".equals(Jobs.toast()));
        // The refused change leaves both the shown total and the server total at 240.00 / 24000.
        assertEquals("240.00", text(detail[0], R.id.order_modification_et));
        assertEquals(24000L, Trades.num(order(oid).get("totalAmount")));
    }

    /** 我的生意 → 我的订单. */
    static OrderListNewActivity openOrders() {
        MyBusinessManageActivity manage = Jobs.start(MyBusinessManageActivity.class);
        click(manage, R.id.to_my_order_btn);
        return Jobs.next(manage, OrderListNewActivity.class);
    }

    /** The list page of the tab at the index. */
    static NewOrderListFragment page(TabNewOrderListFragment tabs, int index) {
        // Maps the tab index to the status the fragment carries in its "_order_status" argument;
        // an index above 3 throws.
        String status = new String[]{"ALL", "WAIT_CONFIRM", "CONFIRMED", "CANCELED"}[index];
        // The tab's fragment and its adapter may not exist yet, so both are awaited before the
        // fragment is returned.
        until(() -> find(tabs, status) != null && find(tabs, status).adapter != null);
        return find(tabs, status);
    }

    private static NewOrderListFragment find(TabNewOrderListFragment tabs, String status) {
        // Scans the tab fragment's child fragments because the pages are kept there, not as
        // fields.
        for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
            if (f instanceof NewOrderListFragment && status.equals(f.getArguments().getString("_order_status"))) {
                return (NewOrderListFragment) f;
            }
        }
        return null;
    }

    /** The count shown on the tab at the index, e.g. "(1)". */
    static String count(TabNewOrderListFragment tabs, int index) {
        TabLayout tabLayout = tabs.getView().findViewById(R.id.tabs);
        View tab = tabLayout.getTabAt(index).getCustomView();
        TextView num = tab.findViewById(R.id.custom_tab_num_tv);
        // A hidden count reads as "", so a tab with no number is told apart from "(0)".
        return num.getVisibility() == View.VISIBLE ? num.getText().toString() : "";
    }

    static View row(NewOrderListFragment list, int position) {
        // The position is offset by the header count of the pull-to-refresh list.
        return Jobs.row(list.refreshView.getRefreshableView(), list.refreshView.getRefreshableView().getHeaderViewsCount() + position);
    }

    static String shown(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static Map<String, Object> order(int oid) {
        return Trades.last(server().rows("worder"), "oid", oid);
    }

    /** Types the amount into the open change-money dialog and confirms it. */
    private static void changeMoney(String yuan) {
        // The change-money dialog is the latest dialog shown; its count_content field takes the
        // amount.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.count_content)).setText(yuan);
        // Jobs.words looks up the confirm button by its label in the dialog's view tree.
        click(Jobs.words(dialog.getWindow().getDecorView(), "确定"));
    }
}
