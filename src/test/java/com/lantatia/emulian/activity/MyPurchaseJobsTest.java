/*
 * Checks the user's own purchase list, reached from the business screen. Each test logs in,
 * publishes purchases with Purchases.publish, opens MyPurchaseEditListActivity through the
 * business screen's button, and reads rows off the tab picked with tab(). The first test closes an
 * open purchase and then deletes it from the ended tab, checking the toasts, the fragment's
 * dataList and the server's wpurchase rows. The second opens a purchase's match screen and follows
 * its apply button to the agency screen with the purchase id.
 */
package com.lantatia.emulian.activity;

import static com.lantatia.emulian.Jobs.click;
import static com.lantatia.emulian.Jobs.login;
import static com.lantatia.emulian.Jobs.run;
import static com.lantatia.emulian.Jobs.server;
import static com.lantatia.emulian.Jobs.toast;
import static com.lantatia.emulian.Jobs.until;
import static com.lantatia.emulian.activity.Purchases.confirm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.Jobs;
import com.lantatia.emulian.activity.agency.AgencyActivity;
import com.lantatia.emulian.bean.User;
import com.lantatia.emulian.fragment.purchase.MyPurchaseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyPurchaseJobsTest {

    /**
     * Switches the pager, runs the looper, then returns the MyPurchaseFragment whose user-visible
     * hint is set, since the pager also keeps neighbouring pages attached.
     */
    private static MyPurchaseFragment tab(MyPurchaseEditListActivity mine, int position) {
        ((ViewPager) mine.findViewById(R.id.view_pager)).setCurrentItem(position);
        run(300);
        for (Fragment f : mine.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyPurchaseFragment && f.getUserVisibleHint()) {
                return (MyPurchaseFragment) f;
            }
        }
        throw new AssertionError("no tab " + position);
    }

    /** The row of the i-th purchase on the tab. */
    private static View row(MyPurchaseFragment tab, int i) {
        ListView list = tab.refreshView.getRefreshableView();
        // Turns the item index into a child index: with one header, the first visible position at
        // 0 and i = 0, it takes child 1. It is null until that row is laid out, which the until
        // checks wait through.
        return list.getChildAt(list.getHeaderViewsCount() + i - list.getFirstVisiblePosition());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void myPurchasesCountDownCloseAndDelete() {
        User me = login("13800021201");
        int first = Purchases.publish("");
        int second = Purchases.publish("");
        MyBusinessManageActivity business = Jobs.start(MyBusinessManageActivity.class);
        click(business, R.id.to_my_purchase_btn);
        MyPurchaseEditListActivity mine = Jobs.next(business, MyPurchaseEditListActivity.class);

        MyPurchaseFragment open = tab(mine, 0);
        until(() -> open.dataList.size() == 2 && row(open, 0) != null);
        // The newest purchase comes first, so the second one published sits at the top.
        assertEquals(second, open.dataList.get(0).wpurchaseId);
        assertEquals("求购：辐射松锯材", text(row(open, 0), R.id.name_tv));
        assertTrue(text(row(open, 0), R.id.info_tv).contains("数量：12立方米"));
        // The countdown must read 07 or 08 hours with any minutes and seconds.
        assertTrue(text(row(open, 0), R.id.count_down_tv).matches("代采剩余时间：0[78]:\\d\\d:\\d\\d"));

        click(row(open, 0).findViewById(R.id.action_tv));
        assertEquals(mine.getString(R.string.my_purchase_close_tip), Purchases.dialogText());
        // Confirms the close dialog; the closed purchase then leaves the open tab, leaving only
        // the first.
        confirm();
        until(() -> open.dataList.size() == 1);
        assertEquals("采购已关闭", toast());
        assertEquals(first, open.dataList.get(0).wpurchaseId);

        MyPurchaseFragment ended = tab(mine, 1);
        until(() -> ended.dataList.size() == 1 && row(ended, 0) != null);
        // A closed purchase shows no countdown on the ended tab.
        assertEquals(View.GONE, row(ended, 0).findViewById(R.id.count_down_tv).getVisibility());
        click(row(ended, 0).findViewById(R.id.action_tv));
        confirm();
        until(() -> ended.dataList.isEmpty());
        assertEquals(mine.getString(R.string.order_dialog_success), toast());
        // Ids are compared as strings on both sides, so the check holds however the row stores
        // them; the deleted purchase must be gone from the server.
        assertTrue(server().rows("wpurchase").stream().noneMatch(r -> String.valueOf(r.get("wpurchaseId")).equals(String.valueOf(second))));
        // Only the first purchase remains on the server for this user.
        assertEquals(1, server().rows("wpurchase").stream().filter(r -> String.valueOf(r.get("userId")).equals(String.valueOf(me.userid))).count());
    }

    @Test
    public void tappingMyPurchaseOpensItsMatchWhereApplyLeadsToTheAgency() {
        login("13800021202");
        int id = Purchases.publish("");
        MyBusinessManageActivity business = Jobs.start(MyBusinessManageActivity.class);
        click(business, R.id.to_my_purchase_btn);
        MyPurchaseEditListActivity mine = Jobs.next(business, MyPurchaseEditListActivity.class);
        MyPurchaseFragment open = tab(mine, 0);
        until(() -> row(open, 0) != null);
        ListView list = open.refreshView.getRefreshableView();
        // The clicked position counts the header views, matching the list's own numbering of its
        // first item.
        int position = list.getHeaderViewsCount();
        list.performItemClick(row(open, 0), position, list.getItemIdAtPosition(position));

        PurchaseMatchNewActivity match = Jobs.next(mine, PurchaseMatchNewActivity.class);
        // Waits until the purchase has loaded and the loading view has stopped, before reading the
        // name.
        until(() -> match.purchaseInfo != null && !match.loadingView.isLoading());
        assertEquals("辐射松锯材", Jobs.text(match, R.id.purchase_name_tv));
        click(match, R.id.apply_tv);
        Intent agency = shadowOf(match).getNextStartedActivity();
        assertEquals(AgencyActivity.class.getName(), agency.getComponent().getClassName());
        // The agency screen receives the purchase's id as "w_purchase_id"; a missing extra would
        // read as 0 and fail the check.
        assertEquals(id, agency.getIntExtra("w_purchase_id", 0));
    }
}
