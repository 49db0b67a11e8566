/*
 * Checks the cards on the MLZX tab of the main screen. A card's apply link sends a logged-out user
 * to the login screen. Once logged in, the apply and "my product" links open the service's web
 * pages, built from the test server's base URL. The second test opens the tab offline, waits for
 * the error view, and checks that a retry hides it and fills the pager with two cards. The card
 * helper selects the tab if needed and polls the fragment manager for the card whose title
 * matches.
 */
package com.lantatia.emulian.fragment.mlzx;

import static com.lantatia.emulian.Jobs.click;
import static com.lantatia.emulian.Jobs.grantAll;
import static com.lantatia.emulian.Jobs.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.Jobs;
import com.lantatia.emulian.activity.BaseWebViewActivity;
import com.lantatia.emulian.activity.LoginActivity;
import com.lantatia.emulian.activity.MainActivity;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.fragment.X5WebViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The MLZX tab's service cards: apply and "my product" open the service's pages, for logged-in users. */
@RunWith(RobolectricTestRunner.class)
public class MlzxJobsTest {

    @Test
    public void applyAndMyProductOpenTheServicePagesOnceLoggedIn() {
        // Logging out first makes the first apply tap route to LoginActivity instead of the web
        // page.
        MainApplication.logout();
        MainActivity main = main();
        MlzxChildFragment loan = card(main, "木联代采");
        assertEquals("去代采", text(loan, R.id.mlzx_card_to_h5_tv));
        assertEquals("去云仓", text(card(main, "云仓"), R.id.mlzx_card_to_h5_tv));

        click(loan.getView().findViewById(R.id.mlzx_card_apply_tv));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The same card view is reused after login, so the second tap shows how the link's target
        // depends on login state.
        Jobs.login("13800250901");
        click(loan.getView().findViewById(R.id.mlzx_card_apply_tv));
        Intent apply = shadowOf(main).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), apply.getComponent().getClassName());
        assertEquals(Jobs.server().baseUrl() + "/static/apply.html", apply.getStringExtra(X5WebViewFragment.PARAM_URL_KEY));
        // The default passed here is true, so the assertion only passes if the intent carries the
        // extra set to false.
        assertFalse(apply.getBooleanExtra("key_show_toolbar", true));
        click(loan.getView().findViewById(R.id.mlzx_card_to_h5_tv));
        assertEquals(Jobs.server().baseUrl() + "/static/my.html",
                shadowOf(main).getNextStartedActivity().getStringExtra(X5WebViewFragment.PARAM_URL_KEY));
    }

    @Test
    public void withoutNetworkTheTabShowsTheErrorViewAndRetryLoadsTheCards() {
        MainActivity main = main();
        TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
        // A one-element array lets the lambda below store the fragment it finds for use after the
        // offline block.
        MlzxFragment[] mlzx = new MlzxFragment[1];
        Jobs.offline(() -> {
            // Tab index 3 is the MLZX tab; the card helper taps the same index.
            click(tabs.getTabWidget().getChildTabViewAt(3));
            mlzx[0] = (MlzxFragment) main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_MLZX);
            // loadingView can still be null while the fragment builds its view, so the null check
            // runs before isNetErr.
            until(() -> mlzx[0].loadingView != null && mlzx[0].loadingView.isNetErr());
        });
        click(mlzx[0].loadingView.findViewById(R.id.loading_view_err_tv));
        // The retry counts as done only when the loading view is GONE and the pager's adapter
        // holds both cards.
        until(() -> mlzx[0].loadingView.getVisibility() == View.GONE && mlzx[0].viewPager.getAdapter().getCount() == 2);
    }

    // ---- helpers ----

    private static MainActivity main() {
        // Permissions are granted before the activity starts, so it launches with them already in
        // place.
        grantAll();
        return Jobs.start(MainActivity.class);
    }

    /** Taps the MLZX tab and returns the card of the product. */
    private static MlzxChildFragment card(MainActivity main, String product) {
        TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
        // The tab is tapped only when another tab is current, so the second card lookup on the
        // same activity leaves the shown tab as it is.
        if (!MainActivity.TAB_MLZX.equals(tabs.getCurrentTabTag())) {
            click(tabs.getTabWidget().getChildTabViewAt(3));
        }
        MlzxChildFragment[] found = new MlzxChildFragment[1];
        // Cards are created asynchronously, so every fragment is rescanned on each poll; when
        // several titles match, the last one found is kept.
        until(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // The getView check comes first because text dereferences the fragment's view.
                if (f instanceof MlzxChildFragment && f.getView() != null && product.equals(text(f, R.id.mlzx_card_title_tv))) {
                    found[0] = (MlzxChildFragment) f;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }
}
