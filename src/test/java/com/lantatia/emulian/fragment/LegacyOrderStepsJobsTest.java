/*
 * Drives the order steps one page at a time and checks what each page shows and what the server's
 * order and account rows hold after it acts. Each page is hosted alone in a new FragmentActivity
 * and receives an Order parsed from the one/order.service reply, so it sees the state the previous
 * step left on the server. The test switches login before building each page: the seller quotes,
 * stocks up and ships, and the buyer pays and rates.
 */
package com.lantatia.emulian.fragment;

import static com.lantatia.emulian.Jobs.click;
import static com.lantatia.emulian.Jobs.login;
import static com.lantatia.emulian.Jobs.server;
import static com.lantatia.emulian.Jobs.until;
import static com.lantatia.emulian.Trades.address;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.Jobs;
import com.lantatia.emulian.Trades;
import com.lantatia.emulian.activity.LegacyOrderJobsTest;
import com.lantatia.emulian.bean.Order;
import com.lantatia.emulian.bean.User;
import com.lantatia.emulian.utils.GsonHolder;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Area 8: the steps of an older inquiry order, each on its own step page (quote, pay and stock-up,
 * ship, rate, finished), attached to a host and given the order as their code sets out.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyOrderStepsJobsTest {

    @Test
    public void theSellerQuotesAnOrderAndTheBuyerPaysTheDepositStockUpAndRest() throws Exception {
        // legacyOrder makes 13800220501 the buyer who commits the order; 13800220502 then acts on
        // it as the seller.
        int id = legacyOrder("13800220501");
        login("13800220502");
        OrderOfferFragment quote = host(new OrderOfferFragment());
        // In every setOrder call here the flag is true on pages where the seller acts and false
        // where the buyer does.
        quote.setOrder(order(id), true);
        pickPicture(quote, R.id.offer_img_iv);
        ((TextView) quote.getView().findViewById(R.id.price_et)).setText("99999999999");
        // The eleven-digit price, larger than an int can hold, is refused with a toast, and the
        // same page is then reused for a valid quote.
        click(quote.getView().findViewById(R.id.submit_btn));
        assertEquals("请输入正确的金额", Jobs.toast());
        ((TextView) quote.getView().findViewById(R.id.price_et)).setText("5000");
        // With the deposit option chosen, the quote becomes a price of 5000 with a 1000 deposit
        // and 200 freight.
        Jobs.click(quote.getView().findViewById(R.id.pay_earnest_rb));
        ((TextView) quote.getView().findViewById(R.id.earnest_et)).setText("1000");
        ((TextView) quote.getView().findViewById(R.id.freight_et)).setText("200");
        click(quote.getView().findViewById(R.id.submit_btn));
        // The submit button disappearing marks the quote as accepted, so the toast and the row are
        // checked only after it.
        until(() -> quote.getView().findViewById(R.id.submit_btn).getVisibility() == View.GONE);
        assertEquals("报价成功,等待买家付款", Jobs.toast());
        assertEquals("offer", row(id).get("status"));
        // price_settle holds the 1000 deposit, not the 5000 price.
        assertEquals("1000", row(id).get("price_settle"));

        int buyer = login("13800220501").userid;
        // Sets the pay password the keypad checks: 246810 later succeeds and 135790 fails.
        Trades.payPassword("246810");
        // One million on the balance covers both payments.
        server().creditBalance(buyer, 1000000);
        OrderPayFragment pay = host(new OrderPayFragment());
        pay.setOrder(order(id), false);
        assertEquals("等待买家付款", shown(pay, R.id.state_tv));
        click(pay.getView().findViewById(R.id.pay_btn));
        password(pay, "246810");
        until(() -> "买家已付定金，等待卖家备货".equals(shown(pay, R.id.state_tv)));
        assertEquals(1L, Trades.num(row(id).get("payment_status")));
        // The balance figures match the quote at a factor of 100: the deposit step takes (1000 +
        // 200) × 100 = 120000, and the rest later takes (5000 − 1000) × 100 = 400000.
        assertEquals(1000000L - 120000L, balance(buyer));

        login("13800220502");
        OrderPayFragment stockUp = host(new OrderPayFragment());
        stockUp.setOrder(order(id), true);
        // Stock-up needs a photo, and the row then stores its path under /files/.
        pickPicture(stockUp, R.id.stockup_img_iv);
        click(stockUp.getView().findViewById(R.id.stockup_btn));
        until(() -> "卖家已备货，等待买家支付尾款".equals(shown(stockUp, R.id.state_tv)));
        assertEquals("1", String.valueOf(row(id).get("stockup_status")));
        assertTrue(String.valueOf(row(id).get("stockup_img")).contains("/files/"));

        login("13800220501");
        OrderPayFragment rest = host(new OrderPayFragment());
        rest.setOrder(order(id), false);
        assertEquals("支付尾款", shown(rest, R.id.pay_btn));
        click(rest.getView().findViewById(R.id.pay_btn));
        // A wrong password only brings the error toast, and payment_status stays at 1.
        password(rest, "135790");
        until(() -> "支付密码错误".equals(Jobs.toast()));
        assertEquals(1L, Trades.num(row(id).get("payment_status")));
        // the keypad closes once it has shown the failure; before a payment its ✕ closes it
        until(() -> keypad(rest) == null);
        // Reopens the keypad just to close it with its cancel icon, then opens it a third time for
        // the real payment.
        click(rest.getView().findViewById(R.id.pay_btn));
        click(keypad(rest).getDialog().findViewById(R.id.cancel_iv));
        until(() -> keypad(rest) == null);
        click(rest.getView().findViewById(R.id.pay_btn));
        password(rest, "246810");
        until(() -> "买家已付款".equals(shown(rest, R.id.state_tv)));
        // payment_status goes to 1 after the deposit and to 2 after the rest.
        assertEquals(2L, Trades.num(row(id).get("payment_status")));
        assertEquals(1000000L - 120000L - 400000L, balance(buyer));
    }

    @Test
    public void theSellerShipsWithAPhotoAndTheBuyerRatesTheFinishedOrder() throws Exception {
        int id = legacyOrder("13800220511");
        login("13800220512");
        OrderDeliveryFragment ship = host(new OrderDeliveryFragment());
        // This page takes the order through its field and setEditable rather than through
        // setOrder.
        ship.order = order(id);
        ship.setEditable(true);
        // Without a photo, the ship button only shows a toast.
        click(ship.getView().findViewById(R.id.complete_btn));
        assertEquals("请选择发货照片", Jobs.toast());
        pickPicture(ship, R.id.delivery_img_iv);
        click(ship.getView().findViewById(R.id.complete_btn));
        until(() -> "已发货".equals(shown(ship, R.id.state_tv)));
        assertEquals("send", row(id).get("status"));
        assertTrue(String.valueOf(row(id).get("send_img")).contains("/files/"));

        login("13800220511");
        OrderCommentFragment rate = host(new OrderCommentFragment());
        rate.order = order(id);
        rate.setEditable(true);
        ((TextView) rate.getView().findViewById(R.id.comment_et)).setText("货好，发货快");
        // A comment without a score is refused with a toast.
        click(rate.getView().findViewById(R.id.comment_btn));
        assertEquals("请为本次交易评分", Jobs.toast());
        LinearLayout stars = rate.getView().findViewById(R.id.score_layout);
        // The stars are score_layout's children in order, so tapping child index 3 gives a score
        // of 4, as buyer_star then shows.
        click(stars.getChildAt(3));
        click(rate.getView().findViewById(R.id.comment_btn));
        until(() -> rate.getView().findViewById(R.id.comment_btn).getVisibility() == View.GONE);
        assertEquals("评价成功", Jobs.toast());
        assertEquals(4L, Trades.num(row(id).get("buyer_star")));
        assertEquals("货好，发货快", row(id).get("buyer_comment"));

        OrderCompleteFragment done = host(new OrderCompleteFragment());
        // Opened as the buyer, the finished page shows the order's buyer_detail text and five star
        // views for the score of 4.
        done.setOrder(order(id), false);
        assertEquals("樟子松板材30方", shown(done, R.id.purchase_needs_tv));
        LinearLayout shownStars = done.getView().findViewById(R.id.score_layout);
        assertEquals(5, shownStars.getChildCount());
    }

    /** The buyer commits an inquiry order on a supply post; its id. */
    private static int legacyOrder(String buyerMobile) {
        // Posts add/order.service as the buyer, with a new address and fixed seller fields. It
        // then reads itemid from the order row Trades.last finds for this username, and that id
        // keys every later lookup.
        User buyer = login(buyerMobile);
        int addr = address("何五");
        Trades.call("add/order.service", "mid", "16", "username", buyer.username, "sellid", 7001,
                "seller_name", "满洲里木业", "seller_phone", "13900007001", "addrid", addr, "buyer_detail", "樟子松板材30方");
        return (int) Trades.num(Trades.last(server().rows("order"), "username", buyer.username).get("itemid"));
    }

    /** The order as the step page's host fetches it. */
    private static Order order(int id) {
        // Each call fetches and parses the order anew, so a later step's page gets the order as
        // the server now holds it, not an earlier copy.
        return GsonHolder.getGson().fromJson(Trades.call("one/order.service", "mid", "2", "id", id), Order.class);
    }

    private static Map<String, Object> row(int id) {
        // Read again on every call so that assertions see the row after the latest step.
        return Trades.last(server().rows("order"), "itemid", id);
    }

    private static long balance(int userId) {
        // The user's account row, keyed by itemid; its withdrawAmount is the figure the payment
        // assertions track.
        return Trades.num(Trades.last(server().rows("account"), "itemid", userId).get("withdrawAmount"));
    }

    /** The step page on a screen of its own. */
    private static <F extends Fragment> F host(F page) {
        // Each page gets a new activity and its own fragment manager. commitNow attaches the page
        // and builds its view before returning, so getView works at once, and Jobs.run(300) lets
        // the work the page queued on attach go through.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        Jobs.run(300);
        return page;
    }

    /** Taps the photo field and picks a photo in the picker. */
    private static void pickPicture(Fragment page, int field) throws Exception {
        click(page.getView().findViewById(field));
        Activity host = page.getActivity();
        // Relies on the tap having started an activity for a result; that intent is answered with
        // RESULT_OK and a file Uri of LegacyOrderJobsTest.picture().
        ShadowActivity.IntentForResult pick = shadowOf(host).getNextStartedActivityForResult();
        shadowOf(host).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(LegacyOrderJobsTest.picture())));
    }

    /** Types the pay password on the keypad the page opened. */
    private static void password(Fragment page, String digits) {
        // Waits for the keypad dialog, then taps each digit by finding the view in the dialog's
        // window that shows it; Jobs.run(500) leaves time for the reply after the last digit.
        until(() -> keypad(page) != null);
        View pad = keypad(page).getDialog().getWindow().getDecorView();
        for (char d : digits.toCharArray()) {
            Jobs.click(Jobs.words(pad, String.valueOf(d)));
        }
        Jobs.run(500);
    }

    /** The pay keypad the page shows, or null. */
    private static DialogFragment keypad(Fragment page) {
        // Looked up by its tag in the page's child fragment manager; it is null before the keypad
        // opens and again once it is dismissed, which the tests poll for.
        return (DialogFragment) page.getChildFragmentManager().findFragmentByTag("password_frag");
    }

    private static String shown(Fragment page, int id) {
        // Assumes the id names a TextView inside the page's view.
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }
}
