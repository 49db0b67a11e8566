/*
 * Drives the follow flows on Robolectric: each test logs in through Jobs, opens screens, taps
 * views and uses until to wait for loads before checking both the UI and the focus rows stored on
 * the test server. The helpers build the search intent, find the 辐射松 supply in a list by its
 * title, fetch FocusFragment's child fragments once they have a view, shift data positions past
 * list headers and count a user's focus rows of one type. Each test logs in with phone numbers no
 * other test here uses, so their server rows do not mix.
 */
package com.lantatia.emulian.activity;

import static com.lantatia.emulian.Jobs.click;
import static com.lantatia.emulian.Jobs.server;
import static com.lantatia.emulian.Jobs.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.baas.tbk884.R;
import com.lantatia.emulian.FragmentHost;
import com.lantatia.emulian.Jobs;
import com.lantatia.emulian.Trades;
import com.lantatia.emulian.bean.CompanyInfo;
import com.lantatia.emulian.bean.SPInfo;
import com.lantatia.emulian.bean.User;
import com.lantatia.emulian.core.ApiEndpoints;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.fragment.FocusCompanyFragment;
import com.lantatia.emulian.fragment.FocusFragment;
import com.lantatia.emulian.fragment.SPListFragment;
import com.lantatia.emulian.model.ListMode;
import com.lantatia.emulian.model.TradeType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Following supplies in the lists, and my follows: the supplies, the companies and the followed goods. */
@RunWith(RobolectricTestRunner.class)
public class FollowJobsTest {

    @Test
    public void aSupplyFollowedInTheListIsInMyFollowsWithTheCompaniesAndIsUnfollowed() {
        User seller = Jobs.login("13826000171");
        int sellerId = seller.userid;
        User me = Jobs.login("13826000172");
        int myId = me.userid;
        // Follows the seller as a company through the API before any screen opens, so the 商户 tab
        // later lists one company whose mobile is the seller's login.
        Trades.call(ApiEndpoints.addFocus, "type", "company", "itemid", sellerId);

        SPListActivity list = Jobs.start(SPListActivity.class, search(TradeType.SUPPLY, "辐射松"));
        SPListFragment supplies = (SPListFragment) list.getSupportFragmentManager().findFragmentById(R.id.id_fragment_container);
        // at stays -1 until the loaded data holds that title, so this waits for the search
        // results; the position is recomputed from dataList at each later use rather than cached.
        until(() -> at(supplies) >= 0);
        // The wait below polls this same object, so the test relies on the button changing the
        // flag on the listed item itself.
        SPInfo pine = supplies.dataList.get(at(supplies));
        click(row(supplies.refreshView.getRefreshableView(), at(supplies)).findViewById(R.id.focus_btn));
        until(pine::isFocus);
        // One sell focus row for this user shows the tap reached the server, not only the UI flag.
        assertEquals(1, follows(myId, "sell"));

        FocusFragment mine = new FocusFragment();
        FragmentHost.show(mine);
        TabLayout tabs = (TabLayout) mine.getView().findViewById(R.id.tabs);
        assertEquals("供货信息", tabs.getTabAt(0).getText().toString());
        assertEquals("商户", tabs.getTabAt(1).getText().toString());
        // child polls until the nested fragment exists and has a view, because the tabs' fragments
        // may not be ready when show returns.
        SPListFragment followed = child(mine, SPListFragment.class);
        until(() -> followed.dataList.size() == 1);
        assertEquals("供应辐射松锯材", followed.dataList.get(0).title);
        // followed rows don't offer following again
        assertEquals(View.GONE, row(followed.refreshView.getRefreshableView(), 0).findViewById(R.id.focus_btn).getVisibility());
        // A TabLayout's first child is its strip of tab views, so child 1 of that strip is the 商户
        // tab.
        click(((ViewGroup) tabs.getChildAt(0)).getChildAt(1));
        FocusCompanyFragment companies = child(mine, FocusCompanyFragment.class);
        until(() -> companies.dataList.size() == 1);
        CompanyInfo company = companies.dataList.get(0);
        assertEquals("13826000171", company.mobile);

        // The same button on the still-open supply list unfollows: the flag turns false and the
        // count drops back to 0.
        click(row(supplies.refreshView.getRefreshableView(), at(supplies)).findViewById(R.id.focus_btn));
        until(() -> !pine.isFocus());
        assertEquals(0, follows(myId, "sell"));
    }

    @Test
    public void followingNeedsALoginAndOfflineNothingIsFollowed() {
        MainApplication.logout();
        SPListActivity list = Jobs.start(SPListActivity.class, search(TradeType.SUPPLY, "辐射松"));
        SPListFragment supplies = (SPListFragment) list.getSupportFragmentManager().findFragmentById(R.id.id_fragment_container);
        until(() -> at(supplies) >= 0);
        click(row(supplies.refreshView.getRefreshableView(), at(supplies)).findViewById(R.id.focus_btn));
        // Without a session the tap starts LoginActivity instead of calling the server; the shadow
        // only records the intent.
        Intent login = shadowOf(list).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        int myId = Jobs.login("13826000173").userid;
        SPListActivity again = Jobs.start(SPListActivity.class, search(TradeType.SUPPLY, "辐射松"));
        SPListFragment rows = (SPListFragment) again.getSupportFragmentManager().findFragmentById(R.id.id_fragment_container);
        until(() -> at(rows) >= 0);
        SPInfo pine = rows.dataList.get(at(rows));
        // The button is looked up while online, so only the click itself runs without network.
        View focus = row(rows.refreshView.getRefreshableView(), at(rows)).findViewById(R.id.focus_btn);
        Jobs.offline(() -> {
            click(focus);
            // The toast marks that the failed request was handled before the flag and server rows
            // are checked.
            until(() -> Jobs.toast() != null);
        });
        assertTrue(!pine.isFocus());
        assertEquals(0, follows(myId, "sell"));
    }

    @Test
    public void aSourceCollectedInItsDetailJoinsTheFollowedGoodsOnScreen() {
        Jobs.login("13826000174");
        int source = Trades.publish("1350");
        Jobs.login("13826000175");
        FocusGoodsActivity followed = Jobs.start(FocusGoodsActivity.class);
        // Waits for loading to end first; otherwise the list would be empty merely because nothing
        // had loaded yet.
        until(() -> !followed.loadingView.isLoading());
        assertTrue(followed.items.isEmpty());

        SourceDetailActivity detail = SourceDetailJobsTest.open(source);
        click(detail, R.id.source_collect_iv);
        // The followed goods screen was opened before the collect tap and is not restarted, so
        // this checks that it picks up the new follow while open.
        until(() -> followed.items.size() == 1);
        assertEquals(source, followed.items.get(0).wgoodsId);
    }

    // ---- helpers ----

    private static Intent search(TradeType type, String keyword) {
        // Puts the type and SEARCH mode under SPListFragment's keys and the keyword in a nested
        // bundle under key_bundle, and sends the keyword again as key_title.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SPListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(SPListFragment.KEY_TYPE, type);
        bundle.putSerializable(SPListFragment.KEY_LOCATION, ListMode.SEARCH);
        bundle.putString("keyword", keyword);
        intent.putExtra("key_bundle", bundle);
        intent.putExtra("key_title", keyword);
        return intent;
    }

    /** Where the list shows the platform's 辐射松 supply. */
    private static int at(SPListFragment list) {
        // Returns the first match, or -1 while the data is empty or lacks the title, which callers
        // use as a wait condition.
        for (int i = 0; i < list.dataList.size(); i++) {
            if ("供应辐射松锯材".equals(list.dataList.get(i).title)) {
                return i;
            }
        }
        return -1;
    }

    private static <F extends Fragment> F child(FocusFragment host, Class<F> type) {
        // The fragment can exist before its view is created, so the wait needs both checks.
        until(() -> find(host, type) != null && find(host, type).getView() != null);
        return find(host, type);
    }

    @SuppressWarnings("unchecked")
    private static <F extends Fragment> F find(FocusFragment host, Class<F> type) {
        // Returns the first child fragment of the class, or null; the cast cannot fail because
        // isInstance passed.
        for (Fragment f : host.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (F) f;
            }
        }
        return null;
    }

    private static View row(ListView list, int position) {
        // ListView positions count headers first: with one header, data index 0 is position 1.
        return Jobs.row(list, list.getHeaderViewsCount() + position);
    }

    private static long follows(int userId, String type) {
        // Both ids go through String.valueOf, so a userId stored as the number 42 or the text "42"
        // matches user 42.
        return server().rows("focus").stream()
                .filter(f -> String.valueOf(userId).equals(String.valueOf(f.get("userId"))) && type.equals(f.get("type"))).count();
    }
}
