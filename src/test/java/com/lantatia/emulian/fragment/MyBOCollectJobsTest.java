/*
 * Checks the BO tab of MyCollectActivity, reached from MainActivity's Me tab, against collections
 * made through the addInfoCollection endpoint. In each test one user posts and another collects,
 * and titles then reads the list in the fragment's dataList order. Changes made from the post's
 * detail screen or from a row's delete button are checked both in the still-open list and in the
 * server's infoCollection rows for the collecting user.
 */
package com.lantatia.emulian.fragment;

import static com.lantatia.emulian.Jobs.click;
import static com.lantatia.emulian.Jobs.grantAll;
import static com.lantatia.emulian.Jobs.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;

import com.baas.tbk884.R;
import com.lantatia.emulian.Jobs;
import com.lantatia.emulian.Seeds;
import com.lantatia.emulian.activity.BOPosts;
import com.lantatia.emulian.activity.BOSourceDetailActivity;
import com.lantatia.emulian.activity.MainActivity;
import com.lantatia.emulian.activity.MyCollectActivity;
import com.lantatia.emulian.bean.BOMyCollectInfo;
import com.lantatia.emulian.core.ApiEndpoints;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** My BO collections (the first tab of my collections, from the Me tab): open, un-collect, follow the detail. */
@RunWith(RobolectricTestRunner.class)
public class MyBOCollectJobsTest {

    @Test
    public void theCollectionsListMyPostsAndFollowWhatTheDetailChanges() {
        // Both posts come from the same poster; 13800250802 then collects them, older first.
        String older = BOPosts.post(Jobs.login("13800250801"), "SUPPLY", "樟子松板材 C01", "板材");
        String newer = BOPosts.post(Jobs.login("13800250801"), "PURCHASE", "求购云杉 C01", "云杉");
        int me = Jobs.login("13800250802").userid;
        collect(older);
        collect(newer);

        MyCollectActivity collections = fromMeTab();
        MyBOCollectFragment bo = boTab(collections);
        until(() -> titles(bo).size() == 2);
        // The post collected last heads the list.
        assertEquals("求购云杉 C01", titles(bo).get(0));

        // a row opens the post, where un-collecting drops it from the list
        ListView rows = bo.refreshView.getRefreshableView();
        // The first data row comes after the list's header views; its content area opens the
        // detail screen with the post's id as key_form_id.
        click(Jobs.row(rows, rows.getHeaderViewsCount()).findViewById(R.id.content_layout));
        Intent open = shadowOf(collections).getNextStartedActivity();
        assertEquals(newer, open.getStringExtra("key_form_id"));
        BOSourceDetailActivity detail = Jobs.start(BOSourceDetailActivity.class, open);
        // The detail's collect button reads as collected before it is tapped to un-collect, and
        // the list screen left open behind it updates without a manual refresh.
        until(() -> "已收藏".equals(Jobs.text(detail, R.id.bo_detail_collect_btn)));
        click(detail, R.id.bo_detail_collect_btn);
        until(() -> titles(bo).equals(java.util.Collections.singletonList("樟子松板材 C01")));
        // collecting it again puts it back on top
        click(detail, R.id.bo_detail_collect_btn);
        until(() -> titles(bo).size() == 2 && "求购云杉 C01".equals(titles(bo).get(0)));
        // Two rows for this user after un-collecting and collecting again show that the first tap
        // removed the row instead of leaving an extra one.
        assertEquals(2, Jobs.server().rows("infoCollection").stream().filter(c -> String.valueOf(me).equals(String.valueOf(c.get("userId")))).count());
    }

    @Test
    public void theDeleteButtonOfARowUncollectsIt() {
        String id = BOPosts.post(Jobs.login("13800250803"), "SUPPLY", "落叶松原木 C02", "原木");
        int me = Jobs.login("13800250804").userid;
        collect(id);
        MyCollectActivity collections = fromMeTab();
        MyBOCollectFragment bo = boTab(collections);
        until(() -> titles(bo).size() == 1);
        ListView rows = bo.refreshView.getRefreshableView();
        click(Jobs.row(rows, rows.getHeaderViewsCount()).findViewById(R.id.delete_tv));
        // The delete button asks first, and the collection goes away only through the dialog's
        // positive button.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        until(() -> "操作成功".equals(Jobs.toast()));
        assertTrue(titles(bo).isEmpty());
        // Both sides are compared as text, so a row's userId matches whether it is stored as a
        // number or a string.
        assertTrue(Jobs.server().rows("infoCollection").stream().noneMatch(c -> String.valueOf(me).equals(String.valueOf(c.get("userId")))));
    }

    @Test
    public void withoutNetworkTheCollectionsShowTheErrorViewAndRetryLoadsThem() {
        String id = BOPosts.post(Jobs.login("13800250805"), "SUPPLY", "辐射松方木 C03", "方木");
        Jobs.login("13800250806");
        collect(id);
        // A one-element array lets the lambda that runs offline store the activity it starts.
        MyCollectActivity[] collections = new MyCollectActivity[1];
        Jobs.offline(() -> {
            collections[0] = Jobs.start(MyCollectActivity.class);
            until(() -> boTab(collections[0]).loadingView.isNetErr());
        });
        MyBOCollectFragment bo = boTab(collections[0]);
        click(bo.loadingView.findViewById(R.id.loading_view_err_tv));
        // The retry runs after the offline block ends, so it loads the single collection and hides
        // the loading view.
        until(() -> titles(bo).size() == 1 && bo.loadingView.getVisibility() == View.GONE);
    }

    // ---- helpers ----

    private static void collect(String formId) {
        // Collects as whoever is logged in at the time of the call.
        Seeds.call(ApiEndpoints.addInfoCollection, "formId", formId, "formCollection", "info");
    }

    /** The Me tab's collections entry. */
    private static MyCollectActivity fromMeTab() {
        // Permissions are granted before MainActivity starts; tab index 4 opens the fragment
        // tagged TAB_ME, whose view must exist before its collections entry can be tapped.
        grantAll();
        MainActivity main = Jobs.start(MainActivity.class);
        TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
        click(tabs.getTabWidget().getChildTabViewAt(4));
        Fragment me = main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_ME);
        until(() -> me.getView() != null);
        click(me.getView().findViewById(R.id.me_bo_collection_layout));
        // Returns the MyCollectActivity the tap started, through Jobs.next.
        return Jobs.next(main, MyCollectActivity.class);
    }

    private static MyBOCollectFragment boTab(MyCollectActivity collections) {
        MyBOCollectFragment[] found = new MyBOCollectFragment[1];
        // Polls until a MyBOCollectFragment with a view is attached; the array carries the match
        // out of the lambda, and if several qualify, the last in getFragments wins.
        until(() -> {
            for (Fragment f : collections.getSupportFragmentManager().getFragments()) {
                if (f instanceof MyBOCollectFragment && f.getView() != null) {
                    found[0] = (MyBOCollectFragment) f;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static List<String> titles(MyBOCollectFragment bo) {
        List<String> out = new ArrayList<>();
        for (BOMyCollectInfo c : bo.dataList) {
            // Titles keep dataList order, so index 0 is the top row.
            out.add(c.title);
        }
        return out;
    }
}
