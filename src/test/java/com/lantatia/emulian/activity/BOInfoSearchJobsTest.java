/*
 * Robolectric tests drive the BO search screen through its views: typing a word and pressing
 * search, tapping a hot word sent by the server, tapping a stored history word, and searching with
 * no network. Each test first creates a post through a logged-in user with BOPosts.post, then
 * presses buttons and waits on the activity's own infoList and loadingView state, not on fixed
 * delays. AppPrefs.getSearchBoHistory is read back so the stored words can be compared with what
 * the history grid shows.
 */
package com.lantatia.emulian.activity;

import static com.lantatia.emulian.Jobs.click;
import static com.lantatia.emulian.Jobs.grantAll;
import static com.lantatia.emulian.Jobs.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import com.baas.tbk884.R;
import com.lantatia.emulian.Jobs;
import com.lantatia.emulian.bean.BORecommendSearchInfo;
import com.lantatia.emulian.core.AppPrefs;
import com.lantatia.emulian.core.MainApplication;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The BO search of the home tab: typed words, the server's hot words, the local history. */
@RunWith(RobolectricTestRunner.class)
public class BOInfoSearchJobsTest {

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aTypedSearchFindsThePostAndIsKeptInTheHistory() {
        // The post is created under one account, and the logout that follows makes the search
        // itself run with no session.
        BOPosts.post(Jobs.login("13800250501"), "SUPPLY", "兴安落叶松原木 S01", "原木");
        MainApplication.logout();
        grantAll();
        MainActivity main = Jobs.start(MainActivity.class);
        click(main, R.id.home_bo_search_tv);
        BOInfoSearchActivity search = Jobs.next(main, BOInfoSearchActivity.class);
        // No word has been stored yet, so the history block starts hidden.
        assertEquals(View.GONE, search.historyLayout.getVisibility());

        Jobs.type(search, R.id.bo_toolbar_edt, "兴安落叶松");
        click(search, R.id.search_btn);
        until(() -> search.infoList.size() == 1);
        assertEquals("兴安落叶松原木 S01", search.infoList.get(0).title);
        assertEquals(View.VISIBLE, search.infoRefreshView.getVisibility());
        // Only the word whose search returned the post is stored, so the history holds exactly one
        // entry.
        assertEquals(Arrays.asList("兴安落叶松"), AppPrefs.getSearchBoHistory());

        // a word of no post shows the empty page below the search row, which searches again
        Jobs.type(search, R.id.bo_toolbar_edt, "无此商机 S01");
        // The window is shrunk to the keyboard-sized layout first, so this search runs with a
        // shorter screen.
        keyboardUp(search);
        click(search, R.id.search_btn);
        // An empty result list together with a visible loadingView is the empty page.
        until(() -> search.infoList.isEmpty() && search.loadingView.getVisibility() == View.VISIBLE);
        Jobs.type(search, R.id.bo_toolbar_edt, "兴安落叶松");
        click(search, R.id.search_btn);
        // Waiting for firstRow as well as the list size makes sure the row has been laid out again
        // after the empty page before it is checked for tapping.
        until(() -> search.infoList.size() == 1 && BOPosts.firstRow(search.infoRefreshView) != null);
        Jobs.assertTappable(BOPosts.firstRow(search.infoRefreshView));

        // emptying the box goes back to the history, which now holds the word
        Jobs.type(search, R.id.bo_toolbar_edt, "");
        // Emptying the box alone switches the screen back from results to history, with no button
        // press.
        assertEquals(View.GONE, search.infoRefreshView.getVisibility());
        assertEquals(View.VISIBLE, search.historyLayout.getVisibility());
        assertEquals("兴安落叶松", search.historyAdapter.getItem(0));
    }

    /** The keyboard the word was typed with leaves the window shorter; 搜索 closes it. */
    private static void keyboardUp(Activity activity) {
        // Shrinks the decor view to three quarters of its current height and keeps its width, then
        // measures and lays it out at that exact size. If the decor is 1280 px tall, it becomes
        // 1280 * 3 / 4 = 960 px. The multiplication runs before the integer division, so heights
        // below 4 px are not cut to zero by the division.
        View window = activity.getWindow().getDecorView();
        int width = window.getWidth();
        int height = window.getHeight() * 3 / 4;
        window.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, width, height);
    }

    @Test
    public void aHotWordOfTheServerSearchesAndAHistoryWordSearchesAgain() {
        BOPosts.post(Jobs.login("13800250502"), "PURCHASE", "求购辐射松锯材 S02", "锯材");
        BOInfoSearchActivity search = Jobs.start(BOInfoSearchActivity.class);
        AdapterView<?> hot = search.recommendGrid;
        // The grid's adapter stays null until the hot words arrive, and the server sends two of
        // them.
        until(() -> hot.getAdapter() != null && hot.getAdapter().getCount() == 2);
        assertEquals("辐射松", ((BORecommendSearchInfo) hot.getAdapter().getItem(1)).keywords);
        // Taps the second cell, the hot word checked on the line above.
        Jobs.clickRow(hot, Jobs.row(hot, 1), 1, 1);
        until(() -> !search.infoList.isEmpty());
        assertEquals("求购辐射松锯材 S02", search.infoList.get(0).title);
        // The tapped hot word is written into the search box.
        assertEquals("辐射松", Jobs.text(search, R.id.bo_toolbar_edt));
        assertEquals(Arrays.asList("辐射松"), AppPrefs.getSearchBoHistory());

        Jobs.type(search, R.id.bo_toolbar_edt, "");
        // Clearing the old results makes the next wait succeed only on a fresh answer to the
        // history tap.
        search.infoList.clear();
        AdapterView<?> history = search.findViewById(R.id.bo_search_history_gv);
        Jobs.clickRow(history, Jobs.row(history, 0), 0, 0);
        until(() -> !search.infoList.isEmpty());
        assertEquals("求购辐射松锯材 S02", search.infoList.get(0).title);

        Jobs.type(search, R.id.bo_toolbar_edt, "");
        click(search, R.id.bo_search_history_clear_btn);
        // The clear button asks for confirmation, and only the positive button empties the
        // history.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(View.GONE, search.historyLayout.getVisibility());
        assertTrue(AppPrefs.getSearchBoHistory().isEmpty());
    }

    @Test
    public void anEmptyWordIsOnlyAReminderAndAWordWithoutPostsShowsTheEmptyView() {
        BOInfoSearchActivity search = Jobs.start(BOInfoSearchActivity.class);
        click(search, R.id.search_btn);
        // An empty box only shows a reminder toast.
        assertEquals("请输入搜索内容", Jobs.toast());

        Jobs.type(search, R.id.bo_toolbar_edt, "无此商机 S03");
        click(search, R.id.search_btn);
        // The empty layout inside loadingView tells the no-result page apart from the error page.
        until(() -> search.loadingView.getVisibility() == View.VISIBLE
                && search.loadingView.findViewById(R.id.loading_view_empty_layout).getVisibility() == View.VISIBLE);
        assertTrue(search.infoList.isEmpty());
    }

    @Test
    public void withoutNetworkTheSearchShowsTheErrorViewAndRetrySearchesAgain() {
        BOPosts.post(Jobs.login("13800250504"), "SUPPLY", "樟子松烘干板 S04", "板");
        BOInfoSearchActivity search = Jobs.start(BOInfoSearchActivity.class);
        // Only the first search runs inside the offline block, and the retry below is clicked
        // after it.
        Jobs.offline(() -> {
            Jobs.type(search, R.id.bo_toolbar_edt, "樟子松烘干板 S04");
            click(search, R.id.search_btn);
            until(() -> search.loadingView.isNetErr());
        });
        click(search.loadingView.findViewById(R.id.loading_view_err_tv));
        // The retry brings back the one post and hides loadingView.
        until(() -> search.infoList.size() == 1 && search.loadingView.getVisibility() == View.GONE);
    }
}
