/*
 * Covers the main screen's analysis, mlzx and me tabs, and the pop-up banner. Tests first build
 * state on the server: a login, posts made through Trades.call, a credited balance. Then main()
 * grants every permission, starts MainActivity and runs the looper for a second. tab() taps a tab
 * by index, checks the resulting tab tag, looks up the fragment by that tag and waits until it is
 * visible. first and findSlide walk a view tree depth-first in child order and return the first
 * match or null, which finds views that no id names.
 */
package com.lantatia.emulian.activity;

import static com.lantatia.emulian.Jobs.click;
import static com.lantatia.emulian.Jobs.grantAll;
import static com.lantatia.emulian.Jobs.run;
import static com.lantatia.emulian.Jobs.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.Jobs;
import com.lantatia.emulian.Trades;
import com.lantatia.emulian.bean.SlideInfo;
import com.lantatia.emulian.bean.User;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.fragment.BOAnalysisFragment;
import com.lantatia.emulian.fragment.MeBOFragment;
import com.lantatia.emulian.fragment.mlzx.MlzxFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The main screen's tabs, each tapped as the user does and showing what the server holds (the home
 * and market tabs have their own job tests: HomeBOJobsTest, MarketJobsTest), and its daily pop-up.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void theAnalysisTabAsksForLoginAndCancelledGoesBack() {
        MainApplication.logout();
        MainActivity main = main();
        // Index 2 is the analysis tab; with nobody logged in, tapping it starts the login screen
        // for a result.
        click(main.tabHost.getTabWidget().getChildTabViewAt(2));
        Intent login = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // A cancelled login result must send the screen back to the home tab; run(300) gives the
        // switch time to happen.
        shadowOf(main).receiveResult(login, Activity.RESULT_CANCELED, null);
        run(300);
        assertEquals(MainActivity.TAB_HOME, main.tabHost.getCurrentTabTag());
    }

    @Test
    public void theAnalysisTabShowsTheUsersPostsAndTheLatestOnes() {
        User user = Jobs.login("13800170002");
        post(user, "求购樟子松板材二十方");
        post(user, "供应辐射松原木一批");
        MainActivity main = main();

        Fragment analysis = tab(main, 2, MainActivity.TAB_BO_ANALYSIS);
        assertTrue(analysis instanceof BOAnalysisFragment);
        TextView mine = (TextView) analysis.getView().findViewById(R.id.toolbar_bo_to_my_pubish_btn);
        // The label's count follows the two posts made above, hence "(2)".
        until(() -> "我的发布(2)".equals(mine.getText().toString()));
        // below the chart the newest posts, the user's own last one first
        RecyclerView list = (RecyclerView) first(analysis.getView(), RecyclerView.class);
        until(() -> list.getAdapter().getItemCount() > 1);
        // Scrolling to position 1 and running the looper lets that row be bound before its text is
        // searched.
        list.scrollToPosition(1);
        run(300);
        until(() -> Jobs.words(list, "供应辐射松原木一批") != null);
    }

    @Test
    public void theMlzxTabShowsTheServiceCards() {
        MainActivity main = main();
        Fragment mlzx = tab(main, 3, MainActivity.TAB_MLZX);
        assertTrue(mlzx instanceof MlzxFragment);
        until(() -> Jobs.words(mlzx.getView(), "木联代采") != null);
        assertNotNull(Jobs.words(mlzx.getView(), "去代采"));
        assertNotNull(Jobs.words(mlzx.getView(), "采购资金"));
    }

    @Test
    public void theMeTabShowsTheUserHisCountsAndTheBalance() {
        User user = Jobs.login("13800170003");
        // A balance of 1234567 must show as "12345.67", that is, divided by 100 with two decimals.
        Jobs.server().creditBalance(user.userid, 1234567);
        post(user, "求购落叶松方木");
        // Adds a focus entry through the same service the app calls; the collection count below
        // expects it to show as 1.
        Trades.call("add/focus.service", "type", "wgoods", "userid", user.userid, "itemid", 1, "catid", 182001);
        MainActivity main = main();

        Fragment me = tab(main, 4, MainActivity.TAB_ME);
        assertTrue(me instanceof MeBOFragment);
        View view = me.getView();
        until(() -> "12345.67".equals(text(view, R.id.me_bo_balance_tv)));
        // The expected name is the nickname, or the username when the nickname is null or empty.
        assertEquals(user.nickname == null || user.nickname.isEmpty() ? user.username : user.nickname,
                text(view, R.id.me_bo_name_tv));
        until(() -> "1".equals(text(view, R.id.me_bo_publish_count_tv)));
        until(() -> "1".equals(text(view, R.id.me_bo_collection_count_tv)));
    }

    @Test
    public void thePopupBannerShowsOnTheFirstStartOfTheDayOnly() {
        MainApplication.logout();
        MainActivity main = main();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no pop-up banner", dialog);
        assertTrue(dialog.isShowing());
        // The page is found by the SlideInfo tag on its view, not by an id.
        View page = findSlide(dialog.getWindow().getDecorView(), "平台公告");
        assertNotNull(page);
        // its picture fills the page
        assertEquals(page.getWidth(), page.findViewById(R.id.imgView).getWidth());
        dialog.dismiss();
        main.finish();

        // Forgetting the shown dialogs means a null latest dialog after the second start proves
        // the banner was not shown again that day.
        ShadowDialog.reset();
        main();
        assertNull(ShadowDialog.getLatestDialog());
    }

    // ---- helpers ----

    private static MainActivity main() {
        // Granting every permission first keeps a permission request from getting in the way of
        // the screen under test.
        grantAll();
        MainActivity main = Jobs.start(MainActivity.class);
        run(1000);
        return main;
    }

    /** Taps the tab and returns the fragment it shows. */
    private static Fragment tab(MainActivity main, int index, String tag) {
        click(main.tabHost.getTabWidget().getChildTabViewAt(index));
        assertEquals(tag, main.tabHost.getCurrentTabTag());
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(fragment);
        // The fragment is looked up right after the tap, but its view may not exist yet, so the
        // test polls for a view and visibility.
        until(() -> fragment.getView() != null && fragment.isVisible());
        return fragment;
    }

    /** The logged-in user posts a supply through the app's own call. */
    private static void post(User user, String title) {
        // Posts with fixed values for everything but the title; "[]" sends an empty location list
        // and "" sends no image.
        Trades.call("add/infoDetail.service", "userId", user.userid, "infoType", "SUPPLY", "showType", "one_pic",
                "infoContent", title, "infoTitle", title, "infoAddLocation", "[]", "infoImage", "", "v", "3.7");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The first view of the type under root, or null. */
    static View first(View root, Class<? extends View> type) {
        // The root itself counts as a match, so a root of the type is returned without searching
        // its children.
        if (type.isInstance(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The slide page under root whose item has the title, or null. */
    static View findSlide(View root, String title) {
        // Matches only views tagged with a SlideInfo whose title equals the one asked for; other
        // tags, or none, are passed over.
        if (root.getTag() instanceof SlideInfo && title.equals(((SlideInfo) root.getTag()).title)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findSlide(((ViewGroup) root).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
