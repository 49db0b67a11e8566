/*
 * Drives the analysis tab of MainActivity under Robolectric, using data the tests put on the test
 * server through logins, BOPosts and Seeds calls before the screen opens. Each test logs in,
 * starts MainActivity through main() and reaches the fragment through open(). It then waits with
 * until on the fragment's fields and views before asserting. Several tests switch accounts: a
 * second login makes the reads, calls or posts, and the author's login is restored before the tab
 * is opened. pickRange, series and text read the range popup, the chart's data sets and the text
 * views the assertions compare.
 */
package com.lantatia.emulian.fragment;

import static com.lantatia.emulian.Jobs.click;
import static com.lantatia.emulian.Jobs.grantAll;
import static com.lantatia.emulian.Jobs.run;
import static com.lantatia.emulian.Jobs.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.lantatia.emulian.Jobs;
import com.lantatia.emulian.Seeds;
import com.lantatia.emulian.activity.BOInfoPublishAndEditActivity;
import com.lantatia.emulian.activity.BOMerchantListActivity;
import com.lantatia.emulian.activity.BOMyPublishListActivity;
import com.lantatia.emulian.activity.BOPosts;
import com.lantatia.emulian.activity.BOSourceDetailActivity;
import com.lantatia.emulian.activity.MainActivity;
import com.lantatia.emulian.core.ApiEndpoints;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The BO analysis tab: the author's figures and chart over a time range, recommendations, its links. */
@RunWith(RobolectricTestRunner.class)
public class BOAnalysisJobsTest {

    @Test
    public void theChartAndTodaysFiguresShowWhatReadersDidAndTheRangeCanBeWidened() {
        // BOPosts.post takes the user returned by the author's login and returns the new post's
        // id, which the calls below pass as formId.
        String id = BOPosts.post(Jobs.login("13800250201"), "SUPPLY", "樟子松板材日报 A01", "板材");
        Jobs.login("13800250202");
        Seeds.call(ApiEndpoints.addInfoReadLog, "formId", id, "formCollection", "info");
        // Two read logs for the same post make the read count 2, which keeps it apart from the
        // collect and phone figures that stay at 1.
        Seeds.call(ApiEndpoints.addInfoReadLog, "formId", id, "formCollection", "info");
        Seeds.call(ApiEndpoints.addInfoPhone, "formId", id, "formCollection", "info");
        Seeds.call(ApiEndpoints.addInfoCollection, "formId", id, "formCollection", "info");
        // The header is asserted as the author, so the author's login is restored after the
        // reader's calls.
        Jobs.login("13800250201");

        BOAnalysisFragment analysis = open(main());
        View header = analysis.headerView;
        // The read count is waited on first; message stays 0 because none of the calls above adds
        // one.
        until(() -> "2".equals(text(header, R.id.analysis_detail_read_tv)));
        assertEquals("1", text(header, R.id.analysis_detail_collect_tv));
        assertEquals("1", text(header, R.id.analysis_detail_phone_tv));
        assertEquals("0", text(header, R.id.analysis_detail_message_tv));
        assertEquals(View.GONE, header.findViewById(R.id.bo_analysis_no_data_iv).getVisibility());

        // the last 7 days: today's reads and calls are the last points
        LineChart chart = (LineChart) header.findViewById(R.id.bo_analysis_line_chart);
        // chart.getData() is null until the fragment has filled the chart, so the series lookups
        // below wait for it.
        until(() -> chart.getData() != null);
        List<Entry> reads = series(chart, "阅读量");
        assertEquals(7, reads.size());
        // Index 6 is the last of the 7 daily points, today, which holds the 2 reads made above.
        assertEquals(2f, reads.get(6).getY(), 0);
        assertEquals(1f, series(chart, "意向量").get(6).getY(), 0);
        String[] labels = chart.getXAxis().getValueFormatter().getValues();
        assertEquals(7, labels.length);
        // The last label is today's date in MM-dd form, so the seven points end at today.
        assertEquals(new SimpleDateFormat("MM-dd").format(new Date()), labels[6]);
        assertEquals(100f, chart.getAxisLeft().getAxisMaximum(), 0);

        // pickRange asserts that the popup has closed, and the chart is then read again without
        // waiting.
        pickRange(analysis, "近30日");
        assertEquals("近30日", ((TextView) analysis.topMenuView.findViewById(R.id.top_menu_title_tv)).getText().toString());
        reads = series(chart, "阅读量");
        assertEquals(30, reads.size());
        assertEquals(2f, reads.get(29).getY(), 0);
        // With 30 points the x step is a quarter, so the last point, index 29, sits at 29 / 4 =
        // 7.25, and 8 labels with an axis maximum of 8 cover it.
        assertEquals(29 / 4f, reads.get(29).getX(), 0);
        assertEquals(8, chart.getXAxis().getValueFormatter().getValues().length);
        assertEquals(8f, chart.getXAxis().getAxisMaximum(), 0);

        pickRange(analysis, "近14日");
        assertEquals(14, series(chart, "意向量").size());
        assertEquals(1f, series(chart, "意向量").get(13).getY(), 0);
    }

    @Test
    public void theRecommendationsListTheNewestPostsAndOpenTheirDetail() {
        String id = BOPosts.post(Jobs.login("13800250211"), "PURCHASE", "求购落叶松原木 A02", "原木");
        Jobs.login("13800250212");
        BOAnalysisFragment analysis = open(main());
        // recommendList fills asynchronously, and its first entry is the post just made.
        until(() -> !analysis.recommendList.isEmpty());
        assertEquals("求购落叶松原木 A02", analysis.recommendList.get(0).title);
        assertEquals(View.GONE, analysis.noRecommendView.getVisibility());

        // The rows live in the RecyclerView inside refreshView, and the asserted form id shows
        // that the post above is at adapter position 1, not 0.
        RecyclerView list = analysis.refreshView.getRefreshableView();
        list.scrollToPosition(1);
        // run(300) lets the scroll lay the row out, since findViewByPosition returns null for a
        // row that is not laid out.
        run(300);
        View row = list.getLayoutManager().findViewByPosition(1);
        click(row);
        Intent next = shadowOf(analysis.getActivity()).getNextStartedActivity();
        assertEquals(BOSourceDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getStringExtra("key_form_id"));
    }

    @Test
    public void anAuthorWithoutPostsIsOfferedToPublishByCategory() {
        // A fresh account with no posts gets the no-data image in the header and a toolbar count
        // of 0.
        Jobs.login("13800250221");
        MainActivity main = main();
        BOAnalysisFragment analysis = open(main);
        View noData = analysis.headerView.findViewById(R.id.bo_analysis_no_data_iv);
        until(() -> noData.getVisibility() == View.VISIBLE && "我的发布(0)".equals(analysis.toolbarPublishView.getText().toString()));

        click(noData);
        Dialog dialog = Jobs.dialog(R.id.dialog_bo_type_gv);
        GridView types = (GridView) dialog.findViewById(R.id.dialog_bo_type_gv);
        assertEquals(3, types.getAdapter().getCount());
        // The type at index 1 of the 3 is picked, and the publish screen receives it as PURCHASE
        // under key_info_type.
        Jobs.clickRow(types, Jobs.row(types, 1), 1, 1);
        click(dialog.findViewById(R.id.ok_tv));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(BOInfoPublishAndEditActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("PURCHASE", next.getStringExtra("key_info_type"));
    }

    @Test
    public void theToolbarAndHeaderLeadToMyPostsAndTheMerchants() {
        Jobs.login("13800250231");
        MainActivity main = main();
        BOAnalysisFragment analysis = open(main);
        until(() -> "我的发布(0)".equals(analysis.toolbarPublishView.getText().toString()));
        click(analysis.toolbarPublishView);
        // getNextStartedActivity takes the intent off Robolectric's queue, so the second check
        // sees only the merchant list.
        assertEquals(BOMyPublishListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(analysis.headerView.findViewById(R.id.to_merchant_list_btn));
        assertEquals(BOMerchantListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theTabCountsOtherUsersNewPostsUntilItIsOpened() {
        // Another user's post, made before this user starts the app, is what the tab badge counts.
        BOPosts.post(Jobs.login("13800250242"), "SUPPLY", "云杉锯材 A05", "锯材");
        Jobs.login("13800250241");
        MainActivity main = main();
        // The badge sits in the view of tab index 2, the analysis tab, and its parent's visibility
        // shows or hides it.
        TextView badge = (TextView) tabs(main).getTabWidget().getChildTabViewAt(2).findViewById(R.id.tab_unread_count_tv);
        until(() -> ((View) badge.getParent()).getVisibility() == View.VISIBLE && !badge.getText().toString().equals("0"));

        open(main);
        until(() -> ((View) badge.getParent()).getVisibility() == View.GONE);
    }

    @Test
    public void withoutNetworkTheTabShowsTheErrorViewAndRetryLoadsIt() {
        BOPosts.post(Jobs.login("13800250251"), "SUPPLY", "辐射松锯材 A06", "锯材");
        MainActivity main = main();
        // A one-element array holds the fragment because the lambda passed to Jobs.offline cannot
        // assign a local variable.
        BOAnalysisFragment[] analysis = new BOAnalysisFragment[1];
        Jobs.offline(() -> {
            analysis[0] = open(main);
            until(() -> analysis[0].loadingView.isNetErr());
        });
        // The retry tap comes after the offline block has returned, and the toolbar then counts
        // the one post made above.
        click(analysis[0].loadingView.findViewById(R.id.loading_view_err_tv));
        until(() -> analysis[0].loadingView.getVisibility() == View.GONE && "我的发布(1)".equals(analysis[0].toolbarPublishView.getText().toString()));
    }

    // ---- helpers ----

    private static MainActivity main() {
        grantAll();
        return Jobs.start(MainActivity.class);
    }

    /** Taps the analysis tab. */
    private static BOAnalysisFragment open(MainActivity main) {
        // Tab index 2 is the analysis tab. The tag assertion confirms it before the fragment is
        // looked up by the same tag.
        click(tabs(main).getTabWidget().getChildTabViewAt(2));
        assertEquals(MainActivity.TAB_BO_ANALYSIS, tabs(main).getCurrentTabTag());
        BOAnalysisFragment analysis = (BOAnalysisFragment) main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_BO_ANALYSIS);
        // The fragment is found by tag but may have no view yet, so callers get it only once
        // getView is non-null.
        until(() -> analysis.getView() != null);
        return analysis;
    }

    private static TabHost tabs(MainActivity main) {
        return (TabHost) main.findViewById(android.R.id.tabhost);
    }

    /** Opens the time-range menu and taps the range. */
    private static void pickRange(BOAnalysisFragment analysis, String name) {
        click(analysis.topMenuView);
        // The range menu is a PopupWindow, reached through Robolectric's shadow of the application
        // as the latest one shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView ranges = (ListView) popup.getContentView().findViewById(R.id.bo_analysis_time_list_view);
        // Rows are matched by their shown name and the tap goes to the row's item layout. A name
        // missing from the list falls through to the AssertionError.
        for (int i = 0; i < ranges.getAdapter().getCount(); i++) {
            View row = Jobs.row(ranges, i);
            if (name.equals(((TextView) row.findViewById(R.id.bo_analysis_time_item_name_tv)).getText().toString())) {
                click(row.findViewById(R.id.bo_analysis_time_item_layout));
                assertTrue(!popup.isShowing());
                return;
            }
        }
        throw new AssertionError("no range " + name);
    }

    private static List<Entry> series(LineChart chart, String label) {
        // The second argument makes the label match ignore case, and the cast assumes the set with
        // that label is a LineDataSet.
        return ((LineDataSet) chart.getData().getDataSetByLabel(label, true)).getValues();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
