/*
 * Drives the old trade-order list end to end under Robolectric and checks both what the screens
 * show and the rows the test server holds. Each test has a seller publish an item at 500.00 and a
 * buyer order three of it, all through logins that switch the session. Between logins, server-side
 * helpers such as payByTransfer and a direct sendpack call move the order forward, so the screen
 * under test finds it in the right tab. The helpers at the bottom reach the old list from the new
 * order list, select a tab by its status letter, find that tab's child fragment, and read rows,
 * tab badges and the latest server row for an order.
 */
package com.lantatia.emulian.activity;

import static com.lantatia.emulian.Jobs.click;
import static com.lantatia.emulian.Jobs.login;
import static com.lantatia.emulian.Jobs.server;
import static com.lantatia.emulian.Jobs.type;
import static com.lantatia.emulian.Jobs.until;
import static com.lantatia.emulian.Trades.address;
import static com.lantatia.emulian.Trades.normalOrder;
import static com.lantatia.emulian.Trades.payByTransfer;
import static com.lantatia.emulian.Trades.publish;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.Jobs;
import com.lantatia.emulian.Trades;
import com.lantatia.emulian.activity.account.CashierActivity;
import com.lantatia.emulian.fragment.order.OrderListFragment;
import com.lantatia.emulian.fragment.order.TabOrderListFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** Area 8: the trade orders (old list), their detail pages, packing, delivery and the pay voucher. */
@RunWith(RobolectricTestRunner.class)
public class OldOrderJobsTest {

    @Test
    public void theBuyerSeesAnOrderToPayAndCancelsIt() {
        // The later login switches the session to the buyer, so the order placed below belongs to
        // the second account.
        login("13800220601");
        int pine = publish("500.00");
        login("13800220602");
        int oid = normalOrder(pine, "3", address("林一"), 0);

        OrderListActivity orders = openOldOrders();
        // While logged in as the buyer, the list under test is the one held in sellerFragment. The
        // seller tests below read buyerFragment after tapping tab_seller.
        TabOrderListFragment tabs = orders.sellerFragment;
        OrderListFragment toPay = page(tabs, "A");
        // The order list fills after loading, so the test waits for its single order instead of
        // reading the adapter at once.
        until(() -> toPay.adapter.getCount() == 1);
        // count returns "" while tab A's badge is hidden, so this waits until the badge is visible
        // and reads one order.
        until(() -> "(1)".equals(count(tabs, 0)));
        View row = row(toPay, 0);
        assertEquals("待付款", shown(row, R.id.state_tv));
        // On an unpaid row, operate_tv leads to the cashier. The amount extra is in hundredths:
        // 100000 is 1000.00.
        click(row.findViewById(R.id.operate_tv));
        Intent cashier = shadowOf(orders).getNextStartedActivity();
        assertEquals(CashierActivity.class.getName(), cashier.getComponent().getClassName());
        assertEquals(100000L, cashier.getLongExtra("key_total_pay", 0));

        // Cancelling only takes effect after the confirm dialog's positive button. After that the
        // tab empties and the server row holds buyerOrderStatus 6.
        click(row(toPay, 0).findViewById(R.id.cancel_tv));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        until(() -> toPay.adapter.getCount() == 0);
        assertEquals(6L, Trades.num(order(oid).get("buyerOrderStatus")));
    }

    @Test
    public void theSellerPacksAPaidDepositOrderWithPhotos() throws Exception {
        login("13800220611");
        int pine = publish("500.00");
        login("13800220612");
        int oid = normalOrder(pine, "3", address("林二"), 0);
        // The buyer pays by transfer before the seller logs back in, so the order shows up in the
        // seller's first tab, ready to pack.
        payByTransfer(oid);
        login("13800220611");

        OrderListActivity orders = openOldOrders();
        Jobs.click(orders.findViewById(R.id.tab_seller));
        // Jobs.run(500) is given after the side switch, before the tab's fragment is looked up.
        Jobs.run(500);
        OrderListFragment toPack = page(orders.buyerFragment, "A");
        until(() -> toPack.adapter.getCount() == 1);
        click(row(toPack, 0).findViewById(R.id.operate_tv));
        OrderInfoActivity packing = Jobs.next(orders, OrderInfoActivity.class);
        // The packing form is ready once its stock-up field exists.
        until(() -> packing.findViewById(R.id.stockup_number_et) != null);

        // Only the driver name is filled in, so submitting must be refused with the
        // incomplete-loading-info toast before the other fields are typed.
        type(packing, R.id.driver_name_et, "司机老王");
        click(packing, R.id.submit_btn);
        assertEquals("请填写完整的装车信息", Jobs.toast());
        type(packing, R.id.stockup_number_et, "3");
        type(packing, R.id.amount_et, "1480");
        type(packing, R.id.mobile_et, "13700001111");
        type(packing, R.id.car_num_et, "蒙E12345");
        type(packing, R.id.fee_et, "200");
        GridView photos = packing.findViewById(R.id.img_gv);
        // Tapping the first cell of the photo grid starts the picker for a result. The test
        // answers that request itself, passing two picture paths under EXTRA_DEFAULT_SELECT_ARRAY.
        click(Jobs.row(photos, 0).findViewById(R.id.image_view));
        ShadowActivity.IntentForResult pick = shadowOf(packing).getNextStartedActivityForResult();
        shadowOf(packing).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                PhotoPickerActivity.EXTRA_DEFAULT_SELECT_ARRAY,
                new ArrayList<>(Arrays.asList(LegacyOrderJobsTest.picture().getPath(), LegacyOrderJobsTest.picture().getPath()))));
        // With two pictures chosen, the grid holds 3 cells: the two pictures and one more cell.
        assertEquals(3, photos.getAdapter().getCount());
        click(packing, R.id.submit_btn);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // Packing is complete once sellerOrderStatus reaches 3. The same row then holds
        // buyerOrderStatus 1.
        until(() -> Trades.num(order(oid).get("sellerOrderStatus")) == 3);
        Map<String, Object> packed = order(oid);
        assertEquals(1L, Trades.num(packed.get("buyerOrderStatus")));
        assertEquals("司机老王", packed.get("expressDriverName"));
        // The typed amount "1480" is stored in hundredths: 1480 × 100 = 148000.
        assertEquals(148000L, Trades.num(packed.get("amount")));
        // Only the two chosen pictures are stored with the order, although the grid showed three
        // cells.
        assertEquals(2, ((java.util.List<?>) packed.get("expressImageArray")).size());
    }

    @Test
    public void theSellerDeliversAndTheBuyerConfirmsReceiptAndSeesTheVoucher() {
        login("13800220621");
        int pine = publish("500.00");
        login("13800220622");
        int oid = normalOrder(pine, "3", address("林三"), 0);
        payByTransfer(oid);
        login("13800220621");
        // Packing goes straight to the server endpoint with amount 150000, so this test skips the
        // packing form. The buyer's second payByTransfer then pays for the packed order.
        Trades.call("sendpack/worder.service", "oid", oid, "stockupNumber", "3", "amount", 150000,
                "expressDriverName", "老王", "expressMobile", "13700001111", "expressCarNum", "蒙E1");
        login("13800220622");
        payByTransfer(oid);
        // The seller's userid is kept so the account row can be found after receipt.
        int seller = login("13800220621").userid;

        OrderListActivity orders = openOldOrders();
        Jobs.click(orders.findViewById(R.id.tab_seller));
        Jobs.run(500);
        // After packing and the second payment, the order sits in the seller's tab B.
        OrderListFragment toDeliver = page(orders.buyerFragment, "B");
        until(() -> toDeliver.adapter.getCount() == 1);
        // onItemClick is called directly with null parent and view and position 0, with no header
        // offset, so it relies on the handler using only the position.
        toDeliver.onItemClick(null, null, 0, 0);
        BuyerWaitPayOrderInfoActivity sellerView = Jobs.next(orders, BuyerWaitPayOrderInfoActivity.class);
        until(() -> sellerView.orderInfo != null && !sellerView.loadingView.isLoading());
        // Paying on the seller's detail page and confirming takes buyerOrderStatus to 4.
        click(sellerView, R.id.tv_pay);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        until(() -> Trades.num(order(oid).get("buyerOrderStatus")) == 4);

        login("13800220622");
        OrderListActivity mine = openOldOrders();
        // On the buyer's side, the same order now sits in tab C.
        OrderListFragment toReceive = page(mine.sellerFragment, "C");
        until(() -> toReceive.adapter.getCount() == 1);
        toReceive.onItemClick(null, null, 0, 0);
        BuyerWaitPayOrderInfoActivity buyerView = Jobs.next(mine, BuyerWaitPayOrderInfoActivity.class);
        until(() -> buyerView.orderInfo != null && !buyerView.loadingView.isLoading());
        assertEquals(View.VISIBLE, buyerView.findViewById(R.id.see_payment_certificate).getVisibility());
        click(buyerView, R.id.see_payment_certificate);
        CertImageViewActivity voucher = Jobs.next(buyerView, CertImageViewActivity.class);
        GridView images = voucher.findViewById(R.id.img_gv);
        // The voucher page's grid gets its adapter after loading, so the wait checks for the
        // adapter first and then for exactly one image.
        until(() -> images.getAdapter() != null && images.getAdapter().getCount() == 1);

        // On this page tv_cancel opens the receipt confirmation, which is identified by its
        // message text.
        click(buyerView, R.id.tv_cancel);
        AlertDialog receive = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(buyerView.getString(R.string.order_dialog_receive_tip), shadowOf(receive).getMessage().toString());
        click(receive.getButton(DialogInterface.BUTTON_POSITIVE));
        // Confirming receipt takes buyerOrderStatus to 5.
        until(() -> Trades.num(order(oid).get("buyerOrderStatus")) == 5);
        // the paid 1500.00 goes to the seller once the buyer has the goods
        assertEquals(150000L, Trades.num(Trades.last(server().rows("account"), "itemid", seller).get("withdrawAmount")));
    }

    @Test
    public void theWaitDeliveryPageAsksForTheBalanceAndShowsTheErrorViewOffline() {
        login("13800220631");
        int pine = publish("500.00");
        login("13800220632");
        int oid = normalOrder(pine, "3", address("林四"), 0);
        payByTransfer(oid);
        login("13800220631");
        Trades.call("sendpack/worder.service", "oid", oid, "stockupNumber", "3", "amount", 150000,
                "expressDriverName", "老王", "expressMobile", "13700001111", "expressCarNum", "蒙E1");
        login("13800220632");

        // nothing in the app opens this page: it runs from its own intent
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // startWithOrderId only records a started intent on the plain activity. The test takes
        // that intent and starts the page itself, so the start can run offline.
        BuyerwaitDeliveryOrderInfoActivity.startWithOrderId(from, oid, "B");
        Intent open = shadowOf(from).getNextStartedActivity();
        // The one-element array lets the lambda hand the activity out, because locals captured by
        // a lambda must be effectively final.
        BuyerwaitDeliveryOrderInfoActivity[] page = new BuyerwaitDeliveryOrderInfoActivity[1];
        // The first load runs inside the offline block and must end in the net-error view. The
        // retry tap comes after the block, and the load it starts is expected to succeed.
        Jobs.offline(() -> {
            page[0] = Jobs.start(BuyerwaitDeliveryOrderInfoActivity.class, open);
            until(() -> page[0].loadingView.isNetErr());
        });
        click(page[0].loadingView.findViewById(R.id.loading_view_err_tv));
        until(() -> page[0].orderInfo != null && !page[0].loadingView.isLoading());
        click(page[0], R.id.confirm_tv);
        Intent cashier = shadowOf(page[0]).getNextStartedActivity();
        assertEquals(CashierActivity.class.getName(), cashier.getComponent().getClassName());
        // On this page the cashier is asked for 50000, which is 500.00 in hundredths.
        assertEquals(50000L, cashier.getLongExtra("key_total_pay", 0));
    }

    @Test
    public void theOrderDetailShowsTheOrderAndTheServerRefusesCancellingAPaidOne() {
        login("13800220641");
        int pine = publish("500.00");
        login("13800220642");
        int oid = normalOrder(pine, "3", address("林五"), 0);

        // opened from the pay result page
        Activity payResult = Robolectric.buildActivity(Activity.class).setup().get();
        // The page is opened through its own static starter from a plain activity. Jobs.next then
        // picks up the started page.
        OrderInfoActivity.startOrderInfoById(payResult, oid);
        OrderInfoActivity info = Jobs.next(payResult, OrderInfoActivity.class);
        until(() -> info.orderInfo != null && !info.loadingView.isLoading());
        // While the order is unpaid, the detail shows both the cancel button and the order detail
        // block.
        assertEquals(View.VISIBLE, info.findViewById(R.id.cancel_tv).getVisibility());
        assertEquals(View.VISIBLE, info.findViewById(R.id.order_detail_layout).getVisibility());

        // The payment happens after the page has loaded, so the page still offers cancel. The tap
        // then reaches the server, which answers with the already-paid toast and leaves the
        // statuses at 1 and 2.
        payByTransfer(oid);
        click(info, R.id.cancel_tv);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        until(() -> "订单已付款，请申请退款".equals(Jobs.toast()));
        assertEquals(1L, Trades.num(order(oid).get("buyerOrderStatus")));
        assertEquals(2L, Trades.num(order(oid).get("sellerOrderStatus")));
    }

    /** 我的生意 → 我的订单 → 普通交易订单. */
    static OrderListActivity openOldOrders() {
        // The old list is only reached through the new order list that NewOrderJobsTest.openOrders
        // opens, by tapping its link to the old list.
        OrderListNewActivity orders = NewOrderJobsTest.openOrders();
        click(orders, R.id.to_old_order_list);
        return Jobs.next(orders, OrderListActivity.class);
    }

    /** The list of the tab with the status code (A to D, in tab order), after the user taps the tab. */
    static OrderListFragment page(TabOrderListFragment tabs, String status) {
        // The tab layout lives in the fragment's view, which may not exist yet.
        until(() -> tabs.getView() != null);
        TabLayout tabLayout = tabs.getView().findViewById(R.id.tabs);
        // The letter maps to a tab index: "A" gives 0 and "C" gives 2. For a letter past the last
        // tab, getTabAt returns null and the select call throws.
        tabLayout.getTabAt(status.charAt(0) - 'A').select();
        Jobs.run(300);
        // The selected tab's child fragment, and its adapter, may appear later than the selection,
        // so the wait checks both before the fragment is returned.
        until(() -> find(tabs, status) != null && find(tabs, status).adapter != null);
        return find(tabs, status);
    }

    private static OrderListFragment find(TabOrderListFragment tabs, String status) {
        // Child fragments are matched by the TAB_STATUS_KEY argument. The first match is returned,
        // and null when none matches yet.
        for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
            if (f instanceof OrderListFragment && status.equals(f.getArguments().getString(TabOrderListFragment.TAB_STATUS_KEY))) {
                return (OrderListFragment) f;
            }
        }
        return null;
    }

    static String count(TabOrderListFragment tabs, int index) {
        TabLayout tabLayout = tabs.getView().findViewById(R.id.tabs);
        // The badge is a text view inside each tab's custom view.
        TextView num = tabLayout.getTabAt(index).getCustomView().findViewById(R.id.custom_tab_num_tv);
        return num.getVisibility() == View.VISIBLE ? num.getText().toString() : "";
    }

    static View row(OrderListFragment list, int position) {
        // Header views come first in the list, so the header count is added to make position 0 the
        // first order row.
        return Jobs.row(list.refreshView.getRefreshableView(), list.refreshView.getRefreshableView().getHeaderViewsCount() + position);
    }

    static String shown(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static Map<String, Object> order(int oid) {
        // The order is the row Trades.last picks among the server's worder rows with this oid.
        return Trades.last(server().rows("worder"), "oid", oid);
    }
}
