/*
 * Checks the browsing history screen: one test views two products from the legacy home list and
 * checks their order and how the adapter renders name and price; the other checks the empty page
 * and the offline error with its retry.
 */
package com.lantatia.emulian.activity;

import static com.lantatia.emulian.Jobs.click;
import static com.lantatia.emulian.Jobs.until;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.Jobs;
import com.lantatia.emulian.Trades;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The browsing history: the products the user looked at, the last one first. */
@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    @Test
    public void theProductsTheUserLookedAtAreListedTheLastFirst() {
        Jobs.login("13826000181");
        int cheap = Trades.publish("960");
        int dear = Trades.publish("1460");
        Jobs.login("13826000182");
        // The dearer product is opened first, so the cheaper one is the later view and must head
        // the list.
        LegacyProductJobsTest.openFromHome(dear);
        LegacyProductJobsTest.openFromHome(cheap);

        HistoryActivity history = Jobs.start(HistoryActivity.class);
        assertEquals("浏览记录", history.getTitle().toString());
        // Waits for both the data and the adapter, because rows are built through the adapter
        // directly below.
        until(() -> history.histories.size() == 2 && history.listView.getAdapter() != null);
        assertEquals(cheap, history.histories.get(0).info.itemid);
        // A null convertView makes getView build a fresh row, so its text is read without
        // scrolling the list.
        View last = history.adapter.getView(0, null, history.listView);
        assertEquals("锯材 辐射松锯材", ((TextView) last.findViewById(R.id.name_tv)).getText().toString());
        assertEquals("¥960.00", ((TextView) last.findViewById(R.id.price_tv)).getText().toString());
        assertEquals("¥1460.00", ((TextView) history.adapter.getView(1, null, history.listView).findViewById(R.id.price_tv)).getText().toString());
    }

    @Test
    public void nothingLookedAtShowsTheEmptyPageAndOfflineTheErrorWithRetry() {
        Jobs.login("13826000183");
        HistoryActivity none = Jobs.start(HistoryActivity.class);
        until(() -> none.listView.getAdapter() != null);
        // With no history the loading view stays visible but is neither loading nor in error.
        assertEquals(View.VISIBLE, none.loadingView.getVisibility());
        assertEquals(false, none.loadingView.isLoading() || none.loadingView.isNetErr());

        // A one-element array lets the lambda pass out the activity it started while offline.
        HistoryActivity[] offline = new HistoryActivity[1];
        Jobs.offline(() -> {
            offline[0] = Jobs.start(HistoryActivity.class);
            until(() -> offline[0].loadingView.isNetErr());
        });
        // The retry tap comes after offline returns, so the network is back and the reload clears
        // the error.
        click(offline[0], R.id.loading_view_err_tv);
        until(() -> offline[0].listView.getAdapter() != null && !offline[0].loadingView.isLoading());
        assertEquals(false, offline[0].loadingView.isNetErr());
    }
}
