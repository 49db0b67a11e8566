/*
 * Tests the purchase-order cart and the orders placed from it, from putting goods in the cart to
 * the server's order rows. Each test has sellers publish sources through Trades and a buyer add
 * cart lines and addresses, then drives the cart, confirm, address picker and agreement screens.
 * Screens started for a result are run by the test itself, and their result is fed back to the
 * caller. Each step is checked against the server's cartwgoods and worder rows, covering quantity
 * changes, fast orders split per seller, a normal order paying its deposit, refusals, and an
 * offline load retried.
 */
package com.lantatia.emulian.activity;

import static com.lantatia.emulian.Jobs.click;
import static com.lantatia.emulian.Jobs.login;
import static com.lantatia.emulian.Jobs.server;
import static com.lantatia.emulian.Jobs.text;
import static com.lantatia.emulian.Jobs.until;
import static com.lantatia.emulian.Trades.address;
import static com.lantatia.emulian.Trades.cart;
import static com.lantatia.emulian.Trades.publish;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.baas.tbk884.R;
import com.lantatia.emulian.Jobs;
import com.lantatia.emulian.Trades;
import com.lantatia.emulian.activity.account.CashierActivity;
import com.lantatia.emulian.bean.User;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Area 7: the purchase-order cart and the fast order placed from it. */
@RunWith(RobolectricTestRunner.class)
public class CartJobsTest {

    @Test
    public void theCartGroupsBySellerAndAQuantityChangeReachesTheServer() {
        // Two sellers each publish one source, and a third user, the buyer, puts both in the cart;
        // the returned line id finds the cart row on the server.
        login("13800220001");
        int pine = publish("50.00");
        login("13800220002");
        int board = publish("20.00");
        User buyer = login("13800220003");
        int line = cart(pine, "3");
        cart(board, "2");

        PurchaseOrdersActivity cartScreen = openCart();
        RecyclerView rows = cartScreen.findViewById(R.id.refresh_view);
        // Four rows for two lines: positions 0 and 2 begin each seller's group, and positions 1
        // and 3 hold the pine and board lines, which the later tests rely on.
        until(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 4);
        assertEquals("辐射松锯材", shown(row(rows, 1), R.id.name_tv));
        assertEquals("50.00", shown(row(rows, 1), R.id.price_tv));

        // Tapping the count opens a dialog whose confirm sends the new quantity to the server
        // before the dialog closes.
        click(row(rows, 1).findViewById(R.id.count_tv));
        Dialog count = ShadowDialog.getLatestDialog();
        ((EditText) count.findViewById(R.id.count_content)).setText("5");
        click(Jobs.words(count.getWindow().getDecorView(), "确定"));
        until(() -> !count.isShowing());
        assertEquals("5", Trades.last(server().rows("cartwgoods"), "id_cart_wgoods", line).get("quantity"));

        click(row(rows, 1).findViewById(R.id.check_cb));
        // With only the pine line checked, this shows 5 pieces from 1 supplier at 5 × 50.00 =
        // 250.00.
        assertEquals("5", text(cartScreen, R.id.purchase_order_selected_goods));
        assertEquals("1", text(cartScreen, R.id.purchase_order_supplier));
        assertEquals("250.00", text(cartScreen, R.id.purchase_order_total_price));
        // The line stays owned by the buyer who put it in the cart.
        assertEquals(buyer.userid, Trades.num(Trades.last(server().rows("cartwgoods"), "id_cart_wgoods", line).get("userId")));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aFastOrderFromTheCartMakesOneOrderPerSeller() {
        login("13800220011");
        int pine = publish("50.00");
        login("13800220012");
        int board = publish("20.00");
        User buyer = login("13800220013");
        address("张三");
        // Two addresses are added; the first one, 张三, is shown by default on the confirm screen,
        // and the warehouse is picked later.
        int warehouse = address("仓库");
        cart(pine, "3");
        cart(board, "2");

        PurchaseOrdersActivity cartScreen = openCart();
        RecyclerView rows = cartScreen.findViewById(R.id.refresh_view);
        until(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 4);
        // Checking the group rows at 0 and 2 selects the lines of both sellers: 3 × 50.00 + 2 ×
        // 20.00 = 190.00 from 2 suppliers.
        click(row(rows, 0).findViewById(R.id.check_cb));
        click(row(rows, 2).findViewById(R.id.check_cb));
        assertEquals("190.00", text(cartScreen, R.id.purchase_order_total_price));
        assertEquals("2", text(cartScreen, R.id.purchase_order_supplier));

        click(cartScreen, R.id.purchase_order_fast_order);
        PurchaseOrdersConfirmInfoActivity confirm = Jobs.next(cartScreen, PurchaseOrdersConfirmInfoActivity.class);
        // The confirm screen loads its default address after it opens, so the test waits for it.
        until(() -> confirm.address != null);
        assertEquals("张三", text(confirm, R.id.name_tv));
        assertEquals("190.00", text(confirm, R.id.purchase_order_total_price));
        click(confirm, R.id.address_layout);
        // The address picker is started for a result, so the test runs it itself and hands its
        // result back to the confirm screen.
        ShadowActivity.IntentForResult pick = shadowOf(confirm).getNextStartedActivityForResult();
        AddressListActivity list = Jobs.start(AddressListActivity.class, pick.intent);
        ListView addresses = list.findViewById(R.id.listView);
        until(() -> addresses.getAdapter().getCount() == 2);
        // The second address row, the warehouse, is picked.
        Jobs.clickRow(addresses, null, 1, 1);
        shadowOf(confirm).receiveResult(pick.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("仓库", text(confirm, R.id.name_tv));
        click(confirm, R.id.confirm_btn);
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        // The fast order is split by seller, which gives one order each for this buyer.
        List<Map<String, Object>> orders = server().rows("worder").stream()
                .filter(o -> String.valueOf(buyer.userid).equals(String.valueOf(o.get("buyerId"))))
                .collect(Collectors.toList());
        assertEquals(2, orders.size());
        // Amounts are stored in cents: 150.00 becomes 15000 and 40.00 becomes 4000, and the second
        // order's address is the picked warehouse.
        assertEquals("FAST", orders.get(0).get("orderType"));
        assertEquals(String.valueOf(warehouse), String.valueOf(orders.get(1).get("addrId")));
        assertEquals(15000L, Trades.num(orders.get(0).get("totalAmount")));
        assertEquals(4000L, Trades.num(orders.get(1).get("totalAmount")));
        // Every cart line of the buyer is removed once the orders exist.
        assertTrue(server().rows("cartwgoods").stream()
                .noneMatch(l -> String.valueOf(buyer.userid).equals(String.valueOf(l.get("userId")))));
    }

    @Test
    public void aNormalOrderOfTheSecondSellersGoodsPaysItsDepositBehindTheAgreement() {
        login("13800220021");
        int pine = publish("500.00");
        login("13800220022");
        int board = publish("800.00");
        User buyer = login("13800220023");
        address("李四");
        cart(pine, "3");
        int boardLine = cart(board, "2");

        PurchaseOrdersActivity cartScreen = openCart();
        RecyclerView rows = cartScreen.findViewById(R.id.refresh_view);
        until(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 4);
        // Only the board line at position 3, from the second seller, is checked: 2 × 800.00 =
        // 1600.00.
        click(row(rows, 3).findViewById(R.id.check_cb));
        click(cartScreen, R.id.purchase_order_normal_order);
        PurchaseOrdersNormalConfirmInfoActivity confirm = Jobs.next(cartScreen, PurchaseOrdersNormalConfirmInfoActivity.class);
        // All three loads of the confirm screen must finish before it can submit.
        until(() -> confirm.fastInfo != null && confirm.depositList != null && confirm.selectedAddress != null);
        assertEquals("1600.00", text(confirm, R.id.purchase_order_total_price));
        assertEquals("李四", text(confirm, R.id.name_tv));

        click(confirm, R.id.confirm_btn);
        // Confirming first opens the trading agreement; only after it is accepted is the order
        // made and the cashier opened.
        agree(confirm);
        until(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        Intent cashier = shadowOf(confirm).getNextStartedActivity();
        assertEquals(CashierActivity.class.getName(), cashier.getComponent().getClassName());
        Map<String, Object> order = Trades.last(server().rows("worder"), "buyerId", buyer.userid);
        assertEquals(String.valueOf(board), String.valueOf(order.get("wgoodsId")));
        // In cents, the amount 160000 is 1600.00 and the deposit 100000 is 1000.00; the cashier is
        // asked to charge the deposit, not the total.
        assertEquals(160000L, Trades.num(order.get("amount")));
        assertEquals(100000L, Trades.num(order.get("depositAmount")));
        assertEquals(Trades.num(order.get("oid")), cashier.getIntExtra("key_id_order", 0));
        assertEquals(100000L, cashier.getLongExtra("key_total_pay", 0));
        // Only the ordered line leaves the cart.
        assertTrue(server().rows("cartwgoods").stream().noneMatch(l -> Trades.num(l.get("id_cart_wgoods")) == boardLine));
        assertTrue(confirm.isFinishing());
    }

    @Test
    public void aNormalOrderNeedsAnAddressAndADepositWithinTheTotal() {
        login("13800220031");
        int pine = publish("50.00");
        login("13800220032");
        cart(pine, "3");
        PurchaseOrdersActivity cartScreen = openCart();
        RecyclerView rows = cartScreen.findViewById(R.id.refresh_view);
        until(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        click(cartScreen, R.id.purchase_order_normal_order);
        // With nothing checked, the normal order is refused on the spot.
        assertEquals("请选取一个货品", Jobs.toast());
        click(row(rows, 1).findViewById(R.id.check_cb));
        click(cartScreen, R.id.purchase_order_normal_order);
        PurchaseOrdersNormalConfirmInfoActivity confirm = Jobs.next(cartScreen, PurchaseOrdersNormalConfirmInfoActivity.class);
        until(() -> confirm.fastInfo != null && confirm.depositList != null);

        click(confirm, R.id.confirm_btn);
        // Without an address the confirm tap stops before reaching the server.
        assertEquals("请选择收货地址", Jobs.toast());
        // The address is created only now, so the picker's list shows just this one.
        address("王五");
        click(confirm, R.id.address_layout);
        ShadowActivity.IntentForResult pick = shadowOf(confirm).getNextStartedActivityForResult();
        shadowOf(confirm).getNextStartedActivity();
        AddressListActivity list = Jobs.start(AddressListActivity.class, pick.intent);
        ListView addresses = list.findViewById(R.id.listView);
        until(() -> addresses.getAdapter().getCount() == 1);
        Jobs.clickRow(addresses, null, 0, 0);
        shadowOf(confirm).receiveResult(pick.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("王五", text(confirm, R.id.name_tv));

        // 3 m³ at 50.00 is 150.00, less than the 1000.00 deposit
        click(confirm, R.id.confirm_btn);
        assertEquals("订金金额不能超出订单总额", Jobs.toast());
        // After the refusal no further screen is started.
        assertNull(shadowOf(confirm).getNextStartedActivity());
    }

    @Test
    public void withoutNetworkTheCartShowsTheErrorViewAndATapReloadsIt() {
        login("13800220041");
        int pine = publish("50.00");
        login("13800220042");
        int line = cart(pine, "3");
        PurchaseOrdersActivity[] cartScreen = new PurchaseOrdersActivity[1];
        Jobs.offline(() -> {
            cartScreen[0] = openCart();
            // Offline the cart shows its no-network layout; tapping it with the network back
            // reloads the list.
            until(() -> cartScreen[0].findViewById(R.id.purchase_order_no_net_ll).getVisibility() == View.VISIBLE);
        });
        click(cartScreen[0], R.id.purchase_order_no_net_ll);
        RecyclerView rows = cartScreen[0].findViewById(R.id.refresh_view);
        until(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);

        // the server refuses a quantity of 0 and the row keeps its quantity
        click(row(rows, 1).findViewById(R.id.count_tv));
        Dialog count = ShadowDialog.getLatestDialog();
        ((EditText) count.findViewById(R.id.count_content)).setText("0");
        click(count.findViewById(R.id.ok_tv));
        until(() -> "数量不正确".equals(Jobs.toast()));
        assertEquals("3", shown(row(rows, 1), R.id.count_tv));
        assertEquals("3", Trades.last(server().rows("cartwgoods"), "id_cart_wgoods", line).get("quantity"));
    }

    @Test
    public void aFastOrderOfASourceTakenOffSaleIsRefused() {
        login("13800220051");
        int pine = publish("50.00");
        // The buyer's id is kept so the test can check below that no order carries it.
        int buyer = login("13800220052").userid;
        address("赵六");
        cart(pine, "3");
        PurchaseOrdersActivity cartScreen = openCart();
        RecyclerView rows = cartScreen.findViewById(R.id.refresh_view);
        until(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        click(row(rows, 1).findViewById(R.id.check_cb));
        click(cartScreen, R.id.purchase_order_fast_order);
        PurchaseOrdersConfirmInfoActivity confirm = Jobs.next(cartScreen, PurchaseOrdersConfirmInfoActivity.class);
        until(() -> confirm.address != null);

        login("13800220051");
        // The seller takes the source off sale with status 0 while the buyer's confirm screen is
        // already open; the logins switch so that each call is made as its own user.
        Trades.call("upd/wgoods.service", "wgoodsId", pine, "status", 0);
        login("13800220052");
        click(confirm, R.id.confirm_btn);
        until(() -> "货源已下架".equals(Jobs.toast()));
        // The refusal hides the loading view and keeps the screen open for another try.
        assertEquals(View.GONE, confirm.loadingView.getVisibility());
        assertFalse(confirm.isFinishing());
        // No order was created for this buyer.
        assertTrue(server().rows("worder").stream().noneMatch(o -> Trades.num(o.get("buyerId")) == buyer));
    }

    /** The trading agreement the screen opened is read and accepted. */
    static void agree(Activity screen) {
        // The agreement is started for a result: the test checks that it is the agreement screen,
        // runs it, taps accept and hands its result code back to the caller.
        ShadowActivity.IntentForResult forAgreement = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(TradingAgreementDialog.class.getName(), forAgreement.intent.getComponent().getClassName());
        TradingAgreementDialog agreement = Jobs.start(TradingAgreementDialog.class, forAgreement.intent);
        click(agreement, R.id.ok_tv);
        shadowOf(screen).receiveResult(forAgreement.intent, shadowOf(agreement).getResultCode(), null);
        // Jobs.run(500) follows so the screen can act on the accepted result before the caller
        // checks it.
        Jobs.run(500);
    }

    /** Opens the cart as the user does: 我的生意 → 我的购物车. */
    static PurchaseOrdersActivity openCart() {
        MyBusinessManageActivity manage = Jobs.start(MyBusinessManageActivity.class);
        click(manage, R.id.to_my_cart_btn);
        return Jobs.next(manage, PurchaseOrdersActivity.class);
    }

    /** The row view at the adapter position, once the list has laid it out. */
    static View row(RecyclerView rows, int position) {
        // RecyclerView keeps view holders only for laid-out positions, so it scrolls to the
        // position and waits for the holder before returning its view.
        rows.scrollToPosition(position);
        until(() -> rows.findViewHolderForAdapterPosition(position) != null);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String shown(View row, int id) {
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }
}
