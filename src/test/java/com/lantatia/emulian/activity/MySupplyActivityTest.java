/*
 * Checks the paging footer of the "my sources" list using 13 seeded goods: the first page of 12 is
 * full, so the footer shows its loading text. A next page that fails offline keeps the 12 rows and
 * switches the footer to its retry text without putting the whole screen into the network error
 * state. A tap on the footer then loads the one remaining row, and since that page is short the
 * footer content is hidden. The footer is always read as the list view's last item.
 */
package com.lantatia.emulian.activity;

import static com.lantatia.emulian.Jobs.click;
import static com.lantatia.emulian.Jobs.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.Jobs;
import com.lantatia.emulian.Seeds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My sources, a list screen on BasePullToRefreshListViewActivity: its pages of 12 and their footer. */
@RunWith(RobolectricTestRunner.class)
public class MySupplyActivityTest {

    @Test
    public void aFullPageShowsTheFooterAFailedNextPageKeepsTheRowsAndTheShortLastPageHidesIt() {
        Jobs.login("13800170721");
        // Thirteen goods are one more than a page of 12, so exactly two pages exist: one full and
        // one holding a single row.
        for (int i = 0; i < 13; i++) {
            Seeds.goods(183001, String.valueOf(1000 + i));
        }
        MySupplyActivity mine = Jobs.start(MySupplyActivity.class);
        until(() -> mine.items.size() == 12);
        // After the first page, page is 2, the number of the next page to load.
        assertEquals(2, mine.page);
        View footer = footer(mine);
        assertEquals(View.VISIBLE, footer.findViewById(R.id.list_footer_content).getVisibility());
        assertEquals("加载中…", text(footer));

        // without network the next page fails: the rows stay, the footer offers to try again
        Jobs.offline(() -> {
            click(footer(mine));
            until(() -> "加载失败，点击重试".equals(text(footer)));
        });
        assertEquals(12, mine.items.size());
        // The failed page is reported in the footer only; the loading view does not enter its
        // network error state.
        assertFalse(mine.loadingView.isNetErr());

        click(footer(mine));
        // The second page adds the single remaining row, 12 + 1 = 13.
        until(() -> mine.items.size() == 13);
        // page stays 2 after the short page, and the footer content is then GONE.
        assertEquals(2, mine.page);
        assertEquals(View.GONE, footer.findViewById(R.id.list_footer_content).getVisibility());
    }

    private static View footer(MySupplyActivity mine) {
        // The footer is the list's last item, at getCount() - 1.
        return Jobs.row(mine.listView, mine.listView.getCount() - 1);
    }

    private static String text(View footer) {
        return ((TextView) footer.findViewById(R.id.list_footer_tv)).getText().toString();
    }
}
