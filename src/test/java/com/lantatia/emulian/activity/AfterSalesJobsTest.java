package com.lantatia.emulian.activity;

import static com.lantatia.emulian.Jobs.click;
import static com.lantatia.emulian.Jobs.login;
import static com.lantatia.emulian.Jobs.server;
import static com.lantatia.emulian.Jobs.text;
import static com.lantatia.emulian.Jobs.type;
import static com.lantatia.emulian.Jobs.until;
import static com.lantatia.emulian.Trades.address;
import static com.lantatia.emulian.Trades.normalOrder;
import static com.lantatia.emulian.Trades.num;
import static com.lantatia.emulian.Trades.payByTransfer;
import static com.lantatia.emulian.Trades.publish;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.Jobs;
import com.lantatia.emulian.Trades;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.fragment.afterssales.BuyerAfterSalesFragment;
import com.lantatia.emulian.fragment.order.OrderListFragment;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Area 10: applying for a refund, the after-sales list of either side and the after-sales detail. */
@RunWith(RobolectricTestRunner.class)
public class AfterSalesJobsTest {

    @Test
    public void theBuyerAppliesForARefundOfAPaidDeposit() {
        // paidDeposit leaves the buyer logged in, so the order lists below show the buyer's side.
        int oid = paidDeposit("13800240101", "13800240102", "秦一");
        OrderListActivity orders = OldOrderJobsTest.openOldOrders();
        // The paid-deposit order appears on page "A" of sellerFragment, where its row offers 申请退款.
        OrderListFragment toPay = OldOrderJobsTest.page(orders.sellerFragment, "A");
        until(() -> toPay.adapter.getCount() == 1);
        View row = OldOrderJobsTest.row(toPay, 0);
        assertEquals("申请退款", OldOrderJobsTest.shown(row, R.id.cancel_tv));
        click(row.findViewById(R.id.cancel_tv));
        ApplyRefundActivity apply = Jobs.next(orders, ApplyRefundActivity.class);
        until(() -> apply.reasons != null);
        // the refund offered is the paid deposit
        assertEquals("1000.00", text(apply, R.id.apply_refund_amount_et));

        pickReason(apply, 1);
        assertEquals("卖家未按时发货", text(apply, R.id.select_category_tv));
        // Amounts are typed in yuan and stored in fen. The 800 typed here is checked on the server
        // as 80000.
        type(apply, R.id.apply_refund_amount_et, "800");
        type(apply, R.id.apply_refund_note_et, "迟迟不装车");
        click(apply, R.id.tv_cancel);
        confirm("您将对此订单申请退款");

        ApplyRefundCommitSuccessActivity done = Jobs.next(apply, ApplyRefundCommitSuccessActivity.class);
        assertTrue(apply.isFinishing());
        assertEquals("13800240101", done.getIntent().getStringExtra("seller_mobile"));
        Map<String, Object> aso = aso(oid);
        assertEquals(80000L, num(aso.get("amount")));
        assertEquals("卖家未按时发货", aso.get("reason"));
        assertEquals("迟迟不装车", aso.get("note"));
        // Applying flags the order with isRefund 1. Cancelling an application later flips it back
        // to 0.
        assertEquals(1L, num(order(oid).get("isRefund")));
    }

    @Test
    public void theBuyerChangesCancelsAndDeletesAnApplicationInTheList() {
        int oid = paidDeposit("13800240111", "13800240112", "秦二");
        // The application is made through the API in fen: 80000 is 800.00, which the change form
        // shows below.
        apply(oid, "80000");
        AfterSalesListActivity list = openAfterSales();
        BuyerAfterSalesFragment mine = page(list);
        until(() -> mine.adapter.getCount() == 1);
        assertEquals("我的售后（买家）", text(list, R.id.after_sales_tv));
        assertEquals("售后中", shown(row(mine, 0), R.id.state_tv));

        // change: the form comes filled with the application
        click(row(mine, 0).findViewById(R.id.cancel_tv));
        ApplyRefundActivity change = Jobs.next(list, ApplyRefundActivity.class);
        // The change form fills in after opening. The test waits for the applied amount, then
        // checks the applied reason 货物与描述不符.
        until(() -> "800.00".equals(text(change, R.id.apply_refund_amount_et)));
        assertEquals("货物与描述不符", text(change, R.id.select_category_tv));
        type(change, R.id.apply_refund_amount_et, "600");
        click(change, R.id.tv_cancel);
        confirm("您将修改退款申请");
        until(change::isFinishing);
        assertEquals("修改成功", Jobs.toast());
        // The changed 600 is stored as 60000 fen on the same application row.
        assertEquals(60000L, num(aso(oid).get("amount")));

        // cancel, then delete the closed application
        click(row(mine, 0).findViewById(R.id.operate_tv));
        confirm("您将取消退款申请");
        until(() -> "取消申请成功".equals(Jobs.toast()));
        // After the cancel the application has status 5 and the order is no longer flagged for
        // refund.
        assertEquals(5L, num(aso(oid).get("asoStatus")));
        assertEquals(0L, num(order(oid).get("isRefund")));
        // The list refreshes to the closed application, whose operate button now reads 删除订单 and
        // whose change button is hidden.
        until(() -> mine.adapter.getCount() == 1 && "删除订单".equals(shown(row(mine, 0), R.id.operate_tv)));
        assertEquals(View.GONE, row(mine, 0).findViewById(R.id.cancel_tv).getVisibility());
        click(row(mine, 0).findViewById(R.id.operate_tv));
        // The confirm question is still 您将取消退款申请, even though this tap deletes. The delete itself
        // is checked by the row leaving the list and buyerDel 1.
        confirm("您将取消退款申请");
        until(() -> mine.adapter.getCount() == 0);
        assertEquals(1L, num(aso(oid).get("buyerDel")));
    }

    @Test
    public void theSellerSwitchesSidesThenAgreesToOneRefundAndRefusesAnother() {
        // Both orders come from the same seller and buyer. After the two applications, the seller
        // logs in for the rest of the test.
        int agreed = paidDeposit("13800240121", "13800240122", "秦三");
        apply(agreed, "100000");
        int refused = paidDeposit("13800240121", "13800240122", "秦三乙");
        apply(refused, "50000");
        login("13800240121");

        AfterSalesListActivity list = openAfterSales();
        // The list opens on the buyer's side. This button switches it to the seller's
        // applications; the title confirms the switch.
        click(list, R.id.change_buyer_seller_btn);
        assertEquals("我的售后（卖家）", text(list, R.id.after_sales_tv));
        BuyerAfterSalesFragment sales = page(list);
        until(() -> sales.adapter.getCount() == 2);
        // The seller's list has two rows, and the one at position 1 is the earlier order, agreed
        // first.
        assertEquals("同意退款", shown(row(sales, 1), R.id.operate_tv));

        click(row(sales, 1).findViewById(R.id.operate_tv));
        confirm("同意买家退款申请");
        ApplyRefundCommitSuccessActivity done = Jobs.next(list, ApplyRefundCommitSuccessActivity.class);
        assertEquals(done.getString(R.string.apply_refund_agree_refund), text(done, R.id.tv_content));
        assertEquals(3L, num(aso(agreed).get("asoStatus")));
        // Agreeing sets the application to status 3 and the order's buyerOrderStatus to 8.
        assertEquals(8L, num(order(agreed).get("buyerOrderStatus")));

        // The test waits for the list to reload with the other application first and still at
        // status 1 before refusing it.
        until(() -> sales.adapter.getCount() == 2 && sales.dataList.get(0).asoStatus == 1);
        click(row(sales, 0).findViewById(R.id.cancel_tv));
        View popup = reasonPopup();
        ListView reasons = popup.findViewById(R.id.refund_reason_lv);
        // The second reason in the popup is saved as refuseReason 买家理由不成立.
        Jobs.clickRow(reasons, Jobs.row(reasons, 1), 1, 1);
        ((EditText) popup.findViewById(R.id.reason_note)).setText("货已装车");
        click(popup.findViewById(R.id.sure_btn));
        Jobs.next(list, RefuseRefundSuccessActivity.class);
        Map<String, Object> aso = aso(refused);
        assertEquals(4L, num(aso.get("asoStatus")));
        assertEquals("买家理由不成立", aso.get("refuseReason"));
        assertEquals("货已装车", aso.get("refuseNote"));
        until(() -> "已拒绝退款".equals(shown(row(sales, 0), R.id.state_tv)));
    }

    @Test
    public void theBuyerSeesTheDetailThenCancelsAndDeletes() {
        int oid = paidDeposit("13800240131", "13800240132", "秦四");
        apply(oid, "30000");
        AfterSalesListActivity list = openAfterSales();
        BuyerAfterSalesFragment mine = page(list);
        AfterSalesOrderInfoActivity detail = openDetail(list, mine);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_after_sales).getVisibility());
        ListView afterSale = detail.findViewById(R.id.after_sales_lv);
        // 30000 fen applied shows as 300.00 in the detail's after-sales list.
        assertEquals("300.00", shown(Jobs.row(afterSale, 0), R.id.list_item_text_view_value));
        assertEquals("售后中", text(detail, R.id.order_status));
        assertEquals("撤销申请", text(detail, R.id.tv_cancel));
        assertEquals("修改申请", text(detail, R.id.tv_quit));

        // re-apply: the change form opens on the application
        click(detail, R.id.tv_quit);
        // Only the intent is checked: the change form would open on this application with
        // applyType buyer_change_order.
        Intent change = shadowOf(detail).getNextStartedActivity();
        assertEquals(ApplyRefundActivity.class.getName(), change.getComponent().getClassName());
        assertEquals("buyer_change_order", change.getStringExtra("applyType"));

        click(detail, R.id.tv_cancel);
        confirm("您将取消退款申请");
        until(detail::isFinishing);
        assertEquals("操作成功", Jobs.toast());
        assertEquals(5L, num(aso(oid).get("asoStatus")));

        // Reopening the first row after the cancel gives the closed application. It offers only
        // 删除订单, with the change button hidden.
        AfterSalesOrderInfoActivity closed = openDetail(list, mine);
        assertEquals("删除订单", text(closed, R.id.tv_cancel));
        assertEquals(View.GONE, closed.findViewById(R.id.tv_quit).getVisibility());
        click(closed, R.id.tv_cancel);
        confirm("您确定要删除此订单？");
        until(() -> "删除成功".equals(Jobs.toast()));
        // Deleting from the buyer's detail sets buyerDel on the order row, not on the application.
        assertEquals(1L, num(order(oid).get("buyerDel")));
    }

    @Test
    public void theSellerAgreesInTheDetailOrRefusesWithAReason() {
        int agreed = paidDeposit("13800240141", "13800240142", "秦五");
        // Logging in as the buyer gives the id that the refund ledger line is later matched to.
        int buyer = login("13800240142").userid;
        apply(agreed, "100000");
        int refused = paidDeposit("13800240141", "13800240142", "秦五乙");
        apply(refused, "20000");
        int seller = login("13800240141").userid;

        AfterSalesListActivity list = openAfterSales();
        click(list, R.id.change_buyer_seller_btn);
        BuyerAfterSalesFragment sales = page(list);
        AfterSalesOrderInfoActivity detail = openDetailOf(list, sales, agreed);
        assertEquals("同意退款", text(detail, R.id.tv_cancel));
        assertEquals("拒绝退款", text(detail, R.id.tv_quit));
        assertEquals("联系买家", text(detail, R.id.connect_seller));
        click(detail, R.id.tv_cancel);
        confirm("同意买家退款申请");
        ApplyRefundCommitSuccessActivity done = Jobs.next(detail, ApplyRefundCommitSuccessActivity.class);
        assertEquals(done.getString(R.string.apply_refund_agree_refund), text(done, R.id.tv_content));
        assertEquals(3L, num(aso(agreed).get("asoStatus")));
        Map<String, Object> refund = Trades.last(server().rows("ledger"), "userId", buyer);
        // Agreeing pays 1000.00 back into the buyer's ledger, the full deposit applied for as
        // 100000 fen.
        assertEquals("+1000.00", refund.get("amount"));
        assertEquals("订单退款", refund.get("reason"));

        AfterSalesOrderInfoActivity other = openDetailOf(list, sales, refused);
        click(other, R.id.tv_quit);
        View popup = reasonPopup();
        ((EditText) popup.findViewById(R.id.reason_note)).setText("已按约定装车");
        click(popup.findViewById(R.id.sure_btn));
        Jobs.next(other, RefuseRefundSuccessActivity.class);
        assertTrue(other.isFinishing());
        assertEquals("货物已发出", aso(refused).get("refuseReason"));
        assertEquals(4L, num(aso(refused).get("asoStatus")));
        // sellerId is compared as a long because num rounds the stored value; the seller's int id
        // is widened to match.
        assertEquals(seller, num(aso(refused).get("sellerId")));
    }

    /**
     * The order detail of a fully paid order opens the apply screen to cancel the application
     * ("buyerCancelApply"), though it hides that button; the screen is started as it would.
     */
    @Test
    public void theBuyerCancelsAnApplicationFromTheApplyScreenOfAFullyPaidOrder() {
        login("13800240151");
        int pine = publish("500.00");
        login("13800240152");
        // Pay type 1 pays the 2 m³ in full instead of a deposit, so the order waits on page "B"
        // rather than "A".
        int oid = normalOrder(pine, "2", address("秦六"), 1);
        payByTransfer(oid);
        apply(oid, "40000");

        OrderListActivity orders = OldOrderJobsTest.openOldOrders();
        OrderListFragment toDeliver = OldOrderJobsTest.page(orders.sellerFragment, "B");
        until(() -> toDeliver.adapter.getCount() == 1);
        // Starts the apply screen in the buyerCancelApply mode directly, with the list's first
        // order.
        ApplyRefundActivity.startApplyWithType(orders, toDeliver.dataList.get(0), "buyer", "buyerCancelApply");
        ApplyRefundActivity cancel = Jobs.next(orders, ApplyRefundActivity.class);
        until(() -> cancel.orderInfo != null);
        assertEquals("确认取消", text(cancel, R.id.tv_cancel));
        // In cancel mode the amount cannot be edited; only the confirm button acts.
        assertFalse(cancel.findViewById(R.id.apply_refund_amount_et).isEnabled());
        click(cancel, R.id.tv_cancel);
        confirm("您确定要对当前的订单进行取消退款操作吗？");
        until(cancel::isFinishing);
        assertEquals("取消成功", Jobs.toast());
        assertEquals(5L, num(aso(oid).get("asoStatus")));
        assertEquals(0L, num(order(oid).get("isRefund")));
    }

    @Test
    public void theSellerCancelsAPaidOrderAndTheDepositGoesBack() {
        int oid = paidDeposit("13800240161", "13800240162", "秦七");
        login("13800240161");
        OrderListActivity orders = OldOrderJobsTest.openOldOrders();
        // The seller's orders are behind tab_seller and land in buyerFragment. The short run lets
        // the tab switch settle first.
        Jobs.click(orders.findViewById(R.id.tab_seller));
        Jobs.run(500);
        OrderListFragment toPack = OldOrderJobsTest.page(orders.buyerFragment, "A");
        until(() -> toPack.adapter.getCount() == 1);
        click(OldOrderJobsTest.row(toPack, 0).findViewById(R.id.cancel_tv));
        ApplyRefundActivity cancel = Jobs.next(orders, ApplyRefundActivity.class);
        until(() -> cancel.reasons != null);
        assertEquals("1000.00", text(cancel, R.id.apply_refund_amount_et));
        // a reason is required
        click(cancel, R.id.tv_cancel);
        // With no reason picked, the seller's cancel is refused before any dialog opens.
        assertEquals("请选择取消原因", Jobs.toast());
        pickReason(cancel, 0);
        click(cancel, R.id.tv_cancel);
        confirm("您将取消此订单并退款给买家");
        until(cancel::isFinishing);
        assertEquals("取消成功", Jobs.toast());
        assertEquals(6L, num(order(oid).get("sellerOrderStatus")));
        assertEquals("货源已售完", order(oid).get("cancelReason"));
        // Cancelling refunds the whole deposit, so the order's paidAmount drops to 0 and reason 0
        // is stored as 货源已售完.
        assertEquals(0L, num(order(oid).get("paidAmount")));
    }

    @Test
    public void mistakesAreCaughtTheServerRefusesALateAgreementAndTheDetailRetriesOffline() {
        int oid = paidDeposit("13800240171", "13800240172", "秦八");
        OrderListActivity orders = OldOrderJobsTest.openOldOrders();
        OrderListFragment toPay = OldOrderJobsTest.page(orders.sellerFragment, "A");
        until(() -> toPay.adapter.getCount() == 1);
        click(OldOrderJobsTest.row(toPay, 0).findViewById(R.id.cancel_tv));
        ApplyRefundActivity apply = Jobs.next(orders, ApplyRefundActivity.class);
        until(() -> apply.reasons != null);
        click(apply, R.id.tv_cancel);
        assertEquals("请选择退款原因", Jobs.toast());
        pickReason(apply, 0);
        type(apply, R.id.apply_refund_amount_et, ".5");
        click(apply, R.id.tv_cancel);
        // An amount starting with "." is refused with 退款金额输入有误.
        assertEquals("退款金额输入有误", Jobs.toast());
        // an empty amount goes on to the question, no leading "." to refuse
        type(apply, R.id.apply_refund_amount_et, "");
        click(apply, R.id.tv_cancel);
        AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您将对此订单申请退款", shadowOf(asked).getMessage().toString());
        // The negative button closes the question without sending anything, as the asorder check
        // below confirms.
        click(asked.getButton(DialogInterface.BUTTON_NEGATIVE));
        // more than the deposit is cut back to it
        type(apply, R.id.apply_refund_amount_et, "5000");
        // The clamp happens as the amount is typed, without pressing submit.
        assertEquals("1000.00", text(apply, R.id.apply_refund_amount_et));
        assertTrue(server().rows("asorder").stream().noneMatch(a -> String.valueOf(oid).equals(String.valueOf(a.get("oid")))));
        apply(oid, "100000");

        // the seller opens the detail offline, then retries
        login("13800240171");
        AfterSalesListActivity list = openAfterSales();
        click(list, R.id.change_buyer_seller_btn);
        BuyerAfterSalesFragment sales = page(list);
        until(() -> sales.adapter.getCount() == 1);
        // The detail is started from a hand-made intent, with the list's first item and the seller
        // side, so it can open while offline.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AfterSalesOrderInfoActivity.class)
                .putExtra("order_item_info", sales.dataList.get(0)).putExtra("_user_type", "seller");
        AfterSalesOrderInfoActivity[] detail = new AfterSalesOrderInfoActivity[1];
        Jobs.offline(() -> {
            detail[0] = Jobs.start(AfterSalesOrderInfoActivity.class, open);
            // Only the first load is offline. The retry tap below loads the order fragment with
            // the network back.
            until(() -> detail[0].loadingView.isNetErr());
        });
        click(detail[0].loadingView.findViewById(R.id.loading_view_err_tv));
        until(() -> detail[0].getSupportFragmentManager().findFragmentById(R.id.order_detail_layout) != null);

        // the buyer cancels meanwhile: the seller's agreement is refused
        login("13800240172");
        // The buyer removes the application through the API while the seller's detail still shows
        // it as pending.
        Trades.call("del/asorder.service", "asoId", order(oid).get("asoId"));
        login("13800240171");
        click(detail[0], R.id.tv_cancel);
        confirm("同意买家退款申请");
        // The stale agreement is refused with 售后单状态已变更. The detail stays open, and the order keeps
        // its paid 100000 fen.
        until(() -> "售后单状态已变更".equals(Jobs.toast()));
        assertFalse(detail[0].isFinishing());
        assertEquals(5L, num(aso(oid).get("asoStatus")));
        assertEquals(100000L, num(order(oid).get("paidAmount")));

        // the closed application's 删除订单 asks to delete, and deletes
        AfterSalesListActivity again = openAfterSales();
        click(again, R.id.change_buyer_seller_btn);
        AfterSalesOrderInfoActivity closed = openDetailOf(again, page(again), oid);
        assertEquals("删除订单", text(closed, R.id.tv_cancel));
        click(closed, R.id.tv_cancel);
        confirm("您确定要删除此订单？");
        // The test waits until the delete has set sellerDel on the order row.
        until(() -> order(oid).get("sellerDel") != null);
    }

    // ---- helpers ----

    /** The seller publishes, the buyer (logged in after) orders 3 m³ on the 1000.00 deposit and pays it; the oid. */
    private static int paidDeposit(String seller, String buyer, String name) {
        // Logs in as seller to publish at 500.00, then logs in as buyer for the order. The buyer
        // stays logged in on return.
        login(seller);
        int pine = publish("500.00");
        login(buyer);
        int oid = normalOrder(pine, "3", address(name), 0);
        payByTransfer(oid);
        return oid;
    }

    /** The logged-in buyer applies for the refund (fen) with the first reason. */
    private static void apply(int oid, String cents) {
        // Amount is sent in fen as given, and the reason is always 货物与描述不符, the one the change
        // form later shows.
        Trades.call("add/asorder.service", "userId", MainApplication.getCurrentUser().userid,
                "oid", oid, "reason", "货物与描述不符", "amount", cents, "note", "");
    }

    /** 我的生意 → 我的售后. */
    private static AfterSalesListActivity openAfterSales() {
        MyBusinessManageActivity manage = Jobs.start(MyBusinessManageActivity.class);
        click(manage, R.id.to_after_sales_btn);
        return Jobs.next(manage, AfterSalesListActivity.class);
    }

    private static BuyerAfterSalesFragment page(AfterSalesListActivity list) {
        // Waits for both the fragment and its adapter, since tests read adapter counts straight
        // after.
        until(() -> list.getSupportFragmentManager().findFragmentById(R.id.fl_afer_sales) != null
                && ((BuyerAfterSalesFragment) list.getSupportFragmentManager().findFragmentById(R.id.fl_afer_sales)).adapter != null);
        return (BuyerAfterSalesFragment) list.getSupportFragmentManager().findFragmentById(R.id.fl_afer_sales);
    }

    private static View row(BuyerAfterSalesFragment list, int position) {
        // The rows sit in a pull-to-refresh ListView with header views, so a data position is
        // shifted by the header count.
        return Jobs.row(list.refreshView.getRefreshableView(), list.refreshView.getRefreshableView().getHeaderViewsCount() + position);
    }

    private static String shown(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps the first row of the list and waits for its detail. */
    private static AfterSalesOrderInfoActivity openDetail(AfterSalesListActivity list, BuyerAfterSalesFragment page) {
        until(() -> page.adapter.getCount() > 0);
        return tap(list, page, 0);
    }

    private static AfterSalesOrderInfoActivity openDetailOf(AfterSalesListActivity list, BuyerAfterSalesFragment page, int oid) {
        // Waits for the order to be loaded into the page, then taps the first row holding that
        // oid. The error fires if it is gone by then.
        until(() -> page.dataList.stream().anyMatch(o -> o.oid == oid));
        for (int i = 0; i < page.dataList.size(); i++) {
            if (page.dataList.get(i).oid == oid) {
                return tap(list, page, i);
            }
        }
        throw new AssertionError();
    }

    private static AfterSalesOrderInfoActivity tap(AfterSalesListActivity list, BuyerAfterSalesFragment page, int i) {
        ListView rows = page.refreshView.getRefreshableView();
        // The tap passes the shifted list position and the data index as the id.
        Jobs.clickRow(rows, row(page, i), rows.getHeaderViewsCount() + i, i);
        AfterSalesOrderInfoActivity detail = Jobs.next(list, AfterSalesOrderInfoActivity.class);
        // Returns only after the order fragment is attached and the loading view is hidden, so
        // buttons hold their final text.
        until(() -> detail.getSupportFragmentManager().findFragmentById(R.id.order_detail_layout) != null
                && detail.loadingView.getVisibility() == View.GONE);
        return detail;
    }

    /** Opens the reason list under the field and taps the reason at the position. */
    private static void pickReason(ApplyRefundActivity screen, int position) {
        click(screen, R.id.select_category_tv);
        // The reasons come in a PopupWindow, found as the application's latest popup once it is
        // showing.
        ListView reasons = reasonPopup().findViewById(R.id.refund_reason_lv);
        Jobs.clickRow(reasons, Jobs.row(reasons, position), position, position);
        // The short run lets the popup close and the picked reason reach the field before the
        // caller checks it.
        Jobs.run(300);
    }

    private static View reasonPopup() {
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Checks the confirm dialog's question and confirms it. */
    private static void confirm(String question) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's message must match exactly before it is confirmed, so a changed question
        // fails the test.
        assertEquals(question, shadowOf(dialog).getMessage().toString());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static Map<String, Object> order(int oid) {
        // Trades.last returns the last matching row, so re-applications to the same oid are read
        // from the newest.
        return Trades.last(server().rows("worder"), "oid", oid);
    }

    private static Map<String, Object> aso(int oid) {
        return Trades.last(server().rows("asorder"), "oid", oid);
    }
}
