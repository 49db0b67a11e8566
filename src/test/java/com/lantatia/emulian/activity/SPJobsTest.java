/*
 * Exercises SPListActivity and SPDetailActivity. listIntent builds the bundle of trade type, list
 * mode and keyword that SPListFragment reads. The tests wait for titles to appear in the
 * fragment's dataList, click a row by its adapter position, and follow the intents the detail page
 * starts. follows() checks following in the server's focus table. The logged-out case shows
 * following leading to login, while the order button still starts the offer screen.
 */
package com.lantatia.emulian.activity;

import static com.lantatia.emulian.Jobs.click;
import static com.lantatia.emulian.Jobs.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.baas.tbk884.R;
import com.lantatia.emulian.Jobs;
import com.lantatia.emulian.bean.SPInfo;
import com.lantatia.emulian.bean.User;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.fragment.SPListFragment;
import com.lantatia.emulian.model.ListMode;
import com.lantatia.emulian.model.TradeType;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The legacy supply and purchase ("SP") lists and the SP detail page with follow and order. */
@RunWith(RobolectricTestRunner.class)
public class SPJobsTest {

    @Test
    public void searchedSupplyOpensItsDetailWhereTheUserFollowsAndUnfollowsIt() {
        User user = Jobs.login("13800190801");
        // In search mode the keyword also becomes the activity title through key_title.
        SPListActivity list = Jobs.start(SPListActivity.class, listIntent(TradeType.SUPPLY, ListMode.SEARCH, "辐射松"));
        SPListFragment fragment = fragment(list);
        until(() -> titles(fragment.dataList).contains("供应辐射松锯材"));
        assertEquals("辐射松", list.getTitle().toString());

        ListView rows = fragment.refreshView.getRefreshableView();
        // The row position is the header count plus the index in dataList, which is the adapter
        // order of the items.
        int row = rows.getHeaderViewsCount() + titles(fragment.dataList).indexOf("供应辐射松锯材");
        Jobs.clickRow(rows, null, row, rows.getItemIdAtPosition(row));
        SPDetailActivity detail = Jobs.next(list, SPDetailActivity.class);
        assertEquals("供应辐射松锯材", detail.info.title);

        shadowOf(detail).clickMenuItem(R.id.action_focus);
        until(() -> detail.info.isFocus());
        // Following a supply stores one focus row of type "sell" for this user; unfollowing
        // removes it.
        assertEquals(1, follows(user, "sell"));
        // the followed supply is in the user's own list
        SPListActivity mine = Jobs.start(SPListActivity.class, listIntent(TradeType.SUPPLY, ListMode.FOCUS, null));
        // The FOCUS list is opened with a null keyword and must now list the followed supply.
        until(() -> titles(fragment(mine).dataList).contains("供应辐射松锯材"));

        shadowOf(detail).clickMenuItem(R.id.action_focus);
        until(() -> !detail.info.isFocus());
        assertEquals(0, follows(user, "sell"));

        // On a supply detail, the order button starts OrderCommitActivity.
        click(detail, R.id.order_btn);
        assertEquals(OrderCommitActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPurchaseDetailOffersAQuoteAndFollowingNeedsALogin() {
        MainApplication.logout();
        SPListActivity list = Jobs.start(SPListActivity.class, listIntent(TradeType.PURCHASE, ListMode.SEARCH, "樟子松"));
        SPListFragment fragment = fragment(list);
        until(() -> titles(fragment.dataList).contains("求购樟子松板材"));
        ListView rows = fragment.refreshView.getRefreshableView();
        // Clicks the first data row, right after the headers.
        Jobs.clickRow(rows, null, rows.getHeaderViewsCount(), rows.getItemIdAtPosition(rows.getHeaderViewsCount()));
        SPDetailActivity detail = Jobs.next(list, SPDetailActivity.class);
        // On a purchase detail the order button carries the offer_now label and starts
        // OfferActivity.
        assertEquals(getString(R.string.offer_now), Jobs.text(detail, R.id.order_btn));

        shadowOf(detail).clickMenuItem(R.id.action_focus);
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        click(detail, R.id.order_btn);
        Intent offer = shadowOf(detail).getNextStartedActivity();
        assertEquals(OfferActivity.class.getName(), offer.getComponent().getClassName());
    }

    // ---- helpers ----

    static Intent listIntent(TradeType type, ListMode mode, String keyword) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SPListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(SPListFragment.KEY_TYPE, type);
        bundle.putSerializable(SPListFragment.KEY_LOCATION, mode);
        // The keyword may be null, as in the FOCUS list, and key_title is then null too.
        bundle.putString("keyword", keyword);
        intent.putExtra("key_bundle", bundle);
        intent.putExtra("key_title", keyword);
        return intent;
    }

    static SPListFragment fragment(SPListActivity list) {
        // The list fragment sits in id_fragment_container of the activity.
        return (SPListFragment) list.getSupportFragmentManager().findFragmentById(R.id.id_fragment_container);
    }

    public static List<String> titles(List<SPInfo> items) {
        List<String> out = new ArrayList<>();
        for (SPInfo i : items) {
            out.add(i.title);
        }
        return out;
    }

    static long follows(User user, String type) {
        return Jobs.server().rows("focus").stream()
                .filter(f -> String.valueOf(user.userid).equals(String.valueOf(f.get("userId"))) && type.equals(f.get("type"))).count();
    }

    static String getString(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
