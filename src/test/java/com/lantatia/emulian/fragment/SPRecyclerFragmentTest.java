/*
 * Shows SPRecyclerFragment lists through FragmentHost and checks their titles against listings the
 * server is expected to hold already: supply across all categories, supply limited to category
 * 188001, and purchases.
 */
package com.lantatia.emulian.fragment;

import static com.lantatia.emulian.Jobs.until;
import static org.junit.Assert.assertEquals;

import com.lantatia.emulian.FragmentHost;
import com.lantatia.emulian.Jobs;
import com.lantatia.emulian.activity.SPJobsTest;
import com.lantatia.emulian.model.TradeType;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The legacy supply and purchase lists by area and category (SPRecyclerFragment). */
@RunWith(RobolectricTestRunner.class)
public class SPRecyclerFragmentTest {

    @Test
    public void theListsShowTheLegacySupplyOfACategoryAndThePurchases() {
        Jobs.login("13800190802");
        SPRecyclerFragment supply = SPRecyclerFragment.newInstance(0, 0, null, TradeType.SUPPLY);
        FragmentHost.show(supply);
        until(() -> SPJobsTest.titles(supply.items).containsAll(Arrays.asList("供应辐射松锯材", "供应杨木胶合板")));

        // The second argument limits the supply list to category 188001, which leaves exactly one
        // title.
        SPRecyclerFragment board = SPRecyclerFragment.newInstance(0, 188001, null, TradeType.SUPPLY);
        FragmentHost.show(board);
        // Waits for any items before comparing, because the exact list check would fail while the
        // list is still empty.
        until(() -> !board.items.isEmpty());
        assertEquals(Arrays.asList("供应杨木胶合板"), SPJobsTest.titles(board.items));

        SPRecyclerFragment purchases = SPRecyclerFragment.newInstance(0, 0, null, TradeType.PURCHASE);
        FragmentHost.show(purchases);
        until(() -> SPJobsTest.titles(purchases.items).contains("求购辐射松原木"));
    }
}
