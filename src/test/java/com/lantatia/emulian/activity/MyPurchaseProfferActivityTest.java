/*
 * Checks the screen that lists the offers sellers made on one of the buyer's buy posts. Posts and
 * offers are created through the app's own API classes with Purchases.call, and the reply of a
 * publish is read as JSON for its itemid. Each call to offer logs in as the seller, so a test must
 * log the buyer back in before it opens the list. The list is opened by putting the post id in the
 * "_buy_id" extra. One test checks that only that post's offers are shown. The other checks the
 * empty view and then the error view, whose retry loads the offer.
 */
package com.lantatia.emulian.activity;

import static com.lantatia.emulian.Jobs.click;
import static com.lantatia.emulian.Jobs.login;
import static com.lantatia.emulian.Jobs.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.Jobs;
import com.lantatia.emulian.api.OrderApi2;
import com.lantatia.emulian.api.ProductApi2;
import com.lantatia.emulian.bean.User;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The offers sellers made on my buy post. The list is started from its own Intent: the offer
 * count of the supply/purchase list that would open it is on no screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPurchaseProfferActivityTest {

    /** The buyer's buy post, as the legacy publish screen sends it; returns its id. */
    private static int buyPost(User buyer) throws Exception {
        // Publishes in category 183001 with a quantity of "12", the buyer's mobile and no images;
        // the JSON reply handed back by Purchases.call is what the next line reads.
        String reply = Purchases.call(cb -> ProductApi2.publishBuyProduct(RuntimeEnvironment.getApplication(), 5, 183001, "12",
                "立方米", 1, buyer.mobile, new ArrayList<>(), "求购锯材", "要求烘干", cb));
        // A reply without an "itemid" key makes getInt throw, which fails the test at setup.
        return new JSONObject(reply).getInt("itemid");
    }

    /** A seller's offer on the post of the buyer. */
    private static void offer(String seller, User buyer, int post, int price) {
        // Leaves the seller logged in, which is why the tests call login for the buyer again after
        // their offers.
        login(seller);
        Purchases.call(cb -> OrderApi2.addProffer(RuntimeEnvironment.getApplication(), buyer.username, post, "", price, price, 0, 0, cb));
    }

    private static MyPurchaseProfferActivity open(int post) {
        return Jobs.start(MyPurchaseProfferActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyPurchaseProfferActivity.class)
                .putExtra("_buy_id", post));
    }

    @Test
    public void theOffersOnMyBuyPostAreListed() throws Exception {
        User buyer = login("13800021501");
        int post = buyPost(buyer);
        int other = buyPost(buyer);
        offer("13800021502", buyer, post, 120000);
        offer("13800021503", buyer, post, 118000);
        offer("13800021503", buyer, other, 118000);
        login("13800021501");

        MyPurchaseProfferActivity proffers = open(post);
        // Waits for the data and for the loading view to stop, since the list can be filled before
        // the loading state ends.
        until(() -> proffers.proffers.size() == 2 && !proffers.loadingView.isLoading());
        RecyclerView list = proffers.findViewById(R.id.recycler_view);
        // getChildCount above zero means a row is laid out, so reading the first row's text below
        // does not hit a null child.
        until(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() > 0);
        assertEquals("立即下单", ((TextView) list.getChildAt(0).findViewById(R.id.offer_count_tv)).getText().toString());
    }

    @Test
    public void aPostWithoutOffersShowsTheEmptyViewAndNoNetworkTheErrorView() throws Exception {
        User buyer = login("13800021504");
        int post = buyPost(buyer);
        MyPurchaseProfferActivity empty = open(post);
        // The post has no offers yet, so once loading stops the empty layout is the view that is
        // shown.
        until(() -> !empty.loadingView.isLoading());
        assertEquals(0, empty.proffers.size());
        assertTrue(empty.findViewById(R.id.loading_view_empty_layout).isShown());

        offer("13800021505", buyer, post, 120000);
        login("13800021504");
        AtomicReference<MyPurchaseProfferActivity> shown = new AtomicReference<>();
        // The screen is opened inside the offline block, so its first load ends in the network
        // error view.
        Jobs.offline(() -> {
            shown.set(open(post));
            until(() -> shown.get().loadingView.isNetErr());
        });
        click(shown.get().findViewById(R.id.loading_view_err_tv));
        until(() -> shown.get().proffers.size() == 1);
    }
}
