/*
 * Drives real app screens under Robolectric to check when fragments load and reload: the main
 * screen's fourth tab and the goods page of the collect screen. Jobs supplies login, activity
 * start, clicks and `until`, which polls a condition until it holds. Trades publishes a source and
 * favourites it through the API. The tab helper switches tabs and waits for the fragment to be
 * visible. The goods helper picks the collect fragment of type 1 that already has a view. `text`
 * reads a TextView inside a fragment's view.
 */
package com.lantatia.emulian.core;

import static com.lantatia.emulian.Jobs.click;
import static com.lantatia.emulian.Jobs.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Instrumentation;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.Jobs;
import com.lantatia.emulian.Trades;
import com.lantatia.emulian.activity.BOPosts;
import com.lantatia.emulian.activity.MainActivity;
import com.lantatia.emulian.activity.MyCollectActivity;
import com.lantatia.emulian.bean.User;
import com.lantatia.emulian.fragment.MyCollectFragment;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The order in which BaseFragment runs its subclasses' hooks, seen through the app's fragments: the
 * view hooks, then the first load when the user first sees the fragment, then a reload each time he
 * comes back to it.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    @Test
    public void theMeTabLoadsWhenSetUpAndReloadsTheUserEachTimeItIsShownAgain() {
        Jobs.grantAll();
        User me = Jobs.login("13800170731");
        MainActivity main = Jobs.start(MainActivity.class);
        Fragment tab = tab(main, 4, MainActivity.TAB_ME);
        // The same view object is read throughout, so the later counts prove a reload into the
        // existing view rather than a new fragment.
        View view = tab.getView();
        // A freshly logged-in user has published nothing, so the first load must show 0.
        until(() -> "0".equals(text(view, R.id.me_bo_publish_count_tv)));

        // One supply post, then leaving for the home tab and coming back, makes the tab shown
        // again. Its count has to be fetched anew to become 1.
        BOPosts.post(me, "SUPPLY", "樟子松原木 F01", "现货");
        tab(main, 0, MainActivity.TAB_HOME);
        tab(main, 4, MainActivity.TAB_ME);
        until(() -> "1".equals(text(view, R.id.me_bo_publish_count_tv)));

        // logged out on another screen: back on the main screen the tab asks him to log in
        Instrumentation android = InstrumentationRegistry.getInstrumentation();
        // Pausing and resuming imitates leaving for another screen. The logout in between must be
        // picked up on resume, so the name field falls back to the login prompt.
        android.callActivityOnPause(main);
        MainApplication.logout();
        android.callActivityOnResume(main);
        until(() -> "登录/注册".equals(text(view, R.id.me_bo_name_tv)));
    }

    @Test
    public void aListPageBesideTheShownOneIsSetUpButLoadsOnlyWhenTheUserTurnsToIt() {
        Jobs.login("13800170732");
        int source = Trades.publish("1500");
        // Favourites the published source so the goods page has exactly one item once it loads.
        Trades.call(ApiEndpoints.addFocus, "type", "wgoods", "itemid", source, "catid", 183001);
        MyCollectActivity collect = Jobs.start(MyCollectActivity.class);
        MyCollectFragment goods = goods(collect);
        assertNotNull("the page beside the first was not created", goods);
        // After queued work has run, the page has its adapter, so its view hooks ran. Its list is
        // still empty, so no load happened while the user had not turned to it.
        Jobs.run(1500);
        assertNotNull(goods.adapter);
        assertTrue(goods.dataList.isEmpty());

        TabLayout tabs = collect.findViewById(R.id.tabs);
        // The TabLayout's first child holds the tab views, and index 1 is the second tab, the
        // goods page.
        click(((ViewGroup) tabs.getChildAt(0)).getChildAt(1));
        until(() -> goods.dataList.size() == 1);
    }

    /** Taps the main screen's tab and returns the fragment it shows. */
    private static Fragment tab(MainActivity main, int index, String tag) {
        TabHost host = main.findViewById(android.R.id.tabhost);
        click(host.getTabWidget().getChildTabViewAt(index));
        assertEquals(tag, host.getCurrentTabTag());
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(tag);
        // The tab switch and fragment transaction finish asynchronously, so the fragment is polled
        // until it has a view and is visible.
        until(() -> fragment.getView() != null && fragment.isVisible());
        return fragment;
    }

    private static MyCollectFragment goods(MyCollectActivity collect) {
        for (Fragment f : collect.getSupportFragmentManager().getFragments()) {
            // Type 1 marks the goods page. Requiring a view skips a fragment the manager holds
            // without having created it.
            if (f instanceof MyCollectFragment && f.getArguments().getInt("key_collect_type") == 1 && f.getView() != null) {
                return (MyCollectFragment) f;
            }
        }
        // Null is reported by the caller's assertion as the neighbouring page not being created.
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
