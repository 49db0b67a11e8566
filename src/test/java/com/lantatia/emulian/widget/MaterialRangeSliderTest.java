/*
 * The price range of the market filter is set by dragging the slider in the filter's price row and
 * confirming with the OK button in the row below it. Goods seeded at three prices show which of
 * them the market list keeps. The test also checks that the filter, opened again, shows the kept
 * range and lets the lower thumb move on its own. range parses the row's "low - high" text. drag
 * turns fractions of the slider's track into touch x positions.
 */
package com.lantatia.emulian.widget;

import static com.lantatia.emulian.Jobs.click;
import static com.lantatia.emulian.Jobs.until;
import static com.lantatia.emulian.view.MarketFilterViewTest.ids;
import static com.lantatia.emulian.view.MarketFilterViewTest.market;
import static com.lantatia.emulian.view.MarketFilterViewTest.openFilter;
import static com.lantatia.emulian.view.MarketFilterViewTest.source;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.Jobs;
import com.lantatia.emulian.Seeds;
import com.lantatia.emulian.fragment.market.MarketSourceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The price range of the market filter, set by dragging the two thumbs of its slider. */
@RunWith(RobolectricTestRunner.class)
public class MaterialRangeSliderTest {

    /**
     * The price row is filter row 4; its OK button sits in row 5.
     */
    private static final int PRICE_ROW = 4;

    @Test
    public void theThumbsDraggedSetThePriceRangeTheMarketListsAndTheFilterKeepsIt() {
        Jobs.login("13800880301");
        int cheap = Seeds.goods(182001, "1310");
        int middle = Seeds.goods(182001, "300000");
        int dear = Seeds.goods(182001, "990000");
        MarketSourceFragment list = source(market());
        until(() -> ids(list).contains(cheap) && ids(list).contains(middle) && ids(list).contains(dear));

        ListView filters = openFilter(list);
        View price = Jobs.row(filters, PRICE_ROW);
        assertEquals("价格", text(price, R.id.title_tv));
        int[] bounds = range(price);
        // The slider's full range starts out covering all three seeded prices.
        assertTrue(bounds[0] <= 1310 && bounds[1] >= 990000);
        // the upper thumb to the middle of the line
        drag(price.findViewById(R.id.slider), 1, 0.5f);
        // The upper bound should land within 1 of the midpoint, while the lower bound stays put.
        // For example, bounds 0 and 1000000 give 500000.
        int high = range(price)[1];
        assertEquals(bounds[0], range(price)[0]);
        assertEquals(bounds[0] + (bounds[1] - bounds[0]) / 2.0, high, 1);
        click(Jobs.row(filters, PRICE_ROW + 1).findViewById(R.id.ok_btn));
        // The dearest goods now lie above the new upper bound and drop out.
        until(() -> ids(list).contains(middle) && ids(list).contains(cheap) && !ids(list).contains(dear));

        // opened again it shows the range, and the lower thumb goes to a quarter
        ListView again = openFilter(list);
        View shown = Jobs.row(again, PRICE_ROW);
        // The reopened filter shows the range confirmed before, not the full range.
        assertEquals(bounds[0] + " - " + high, text(shown, R.id.value_tv));
        drag(shown.findViewById(R.id.slider), 0, 0.25f);
        // A quarter of the way along: bounds 0 and 1000000 would give 250000, and the upper bound
        // is unchanged.
        assertEquals(bounds[0] + (bounds[1] - bounds[0]) / 4.0, range(shown)[0], 1);
        assertEquals(high, range(shown)[1]);
        click(Jobs.row(again, PRICE_ROW + 1).findViewById(R.id.ok_btn));
        until(() -> ids(list).contains(middle) && !ids(list).contains(cheap) && !ids(list).contains(dear));
    }

    /** The lower and upper bound the price row shows ("low - high"). */
    private static int[] range(View row) {
        String[] parts = text(row, R.id.value_tv).split(" - ");
        // parseInt throws if the text is not two integers joined by " - ".
        return new int[]{Integer.parseInt(parts[0]), Integer.parseInt(parts[1])};
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A finger on the slider's line at fraction from (0 its start, 1 its end), moved to fraction to and lifted. */
    private static void drag(View slider, float from, float to) {
        // A 12 dp inset is left at each end of the track, converted to pixels by density; at
        // density 2 it is 24 px.
        float inset = 12 * slider.getResources().getDisplayMetrics().density;
        float length = slider.getWidth() - 2 * inset;
        float y = slider.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, inset + from * length, y, 0));
        // Ten moves, 30 ms apart, step the finger evenly from the from fraction to the to
        // fraction.
        for (int i = 1; i <= 10; i++) {
            float x = inset + (from + (to - from) * i / 10) * length;
            slider.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 30, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The finger lifts at exactly the to fraction, 330 ms after it went down.
        slider.dispatchTouchEvent(MotionEvent.obtain(down, down + 330, MotionEvent.ACTION_UP, inset + to * length, y, 0));
        // Lets 300 ms of the app run, so the row's value text updates before it is read.
        Jobs.run(300);
    }
}
