/*
 * Two tests seed 13 items and work two pull-to-refresh lists with synthetic touch events: the
 * user's messages in a PullToRefreshListView, and the user's own posts in a
 * PullToRefreshRecyclerNewView. A pull far enough past the header refreshes the first page of 12;
 * a short pull springs back. Scrolling to the end and pushing on loads the second page exactly
 * once. drag produces slow, fling-free gestures, and toEnd repeats them until the list cannot
 * scroll further. header supplies the pixel unit that the pull distances and the expected scroll
 * offsets are measured in.
 */
package com.lantatia.emulian.view.pulltorefresh;

import static com.lantatia.emulian.Jobs.server;
import static com.lantatia.emulian.Jobs.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.Jobs;
import com.lantatia.emulian.activity.BOMyPublishListActivity;
import com.lantatia.emulian.activity.BOPosts;
import com.lantatia.emulian.activity.message.MessageCenterActivity;
import com.lantatia.emulian.activity.message.MessageCenterJobsTest;
import com.lantatia.emulian.bean.User;
import com.lantatia.emulian.fragment.message.UserMsgFragment;
import com.lantatia.emulian.view.pulltorefresh.wrapper.HeaderAndFooterWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's lists as the finger works them: pulled down they load again, scrolled to the end they load the next page. */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshTest {

    @Test
    public void theUserMessagesRefreshWhenPulledAndLoadTheirSecondPageAtTheEnd() {
        User user = Jobs.login("13826000881");
        // Thirteen messages make a full page of 12 plus one on the next page.
        for (int i = 1; i <= 13; i++) {
            server().sendMessage(user.userid, "消息" + i, "第" + i + "条", "", "");
        }
        MessageCenterActivity centre = MessageCenterJobsTest.fromHomeBell();
        UserMsgFragment messages = (UserMsgFragment) MessageCenterJobsTest.tab(centre, 1, MessageCenterActivity.TAB_USER_MSG);
        PullToRefreshListView view = messages.refreshView;
        // The height must be positive, because drag places its touches by the view's width and
        // height.
        until(() -> messages.dataList.size() == 12 && view.getHeight() > 0);
        // The newest message comes first.
        assertEquals("消息13", messages.dataList.get(0).title);

        // a short pull springs back and asks nothing
        drag(view, 40, 40 + header(view));
        assertEquals(0, view.getScrollY());
        assertEquals(View.GONE, view.findViewById(R.id.ptr_header_progress).getVisibility());

        // Adds a 14th message, so the refresh is seen to bring in new data.
        server().sendMessage(user.userid, "消息14", "第14条", "", "");
        drag(view, 40, 40 + 3 * header(view));
        assertEquals(view.getContext().getString(R.string.ptr_refreshing), headerText(view));
        // While refreshing, the view holds the header open at exactly one header height.
        assertEquals(-header(view), view.getScrollY());
        until(() -> "消息14".equals(messages.dataList.get(0).title));
        // The refresh reloads only the first page, so there are still 12 rows, now with the new
        // message on top.
        assertEquals(12, messages.dataList.size());
        assertEquals(0, view.getScrollY());
        assertEquals(view.getContext().getString(R.string.ptr_pull_to_refresh), headerText(view));

        // at the end the next page comes once, however often the finger pushes on
        ListView list = view.getRefreshableView();
        // toEnd has to reach the end before the drag on the next line, because only a push at the
        // end asks for the next page.
        toEnd(view, list::canScrollList);
        drag(view, view.getHeight() * 0.8f, view.getHeight() * 0.2f);
        until(() -> messages.dataList.size() > 12);
        // Waits a further second, so a second request, if one were made, would show up in the
        // count.
        Jobs.run(1000);
        // 14 messages in all: 12 on page one and 2 on page two, ending with the oldest.
        assertEquals(14, messages.dataList.size());
        assertEquals("消息1", messages.dataList.get(13).title);
        // the last page hides the footer, so nothing more is asked
        toEnd(view, list::canScrollList);
        Jobs.run(1000);
        assertEquals(14, messages.dataList.size());
    }

    @Test
    public void myBOPostsRefreshWhenPulledAndLoadTheirSecondPageAtTheEnd() {
        User me = Jobs.login("13826000882");
        for (int i = 1; i <= 13; i++) {
            BOPosts.post(me, "SUPPLY", "樟子松" + i, "现货" + i);
        }
        BOMyPublishListActivity mine = Jobs.start(BOMyPublishListActivity.class);
        PullToRefreshRecyclerNewView view = mine.findViewById(R.id.bo_my_publish_refresh_view);
        RecyclerView list = view.getRefreshableView();
        // Laid-out children are needed, because first reads the row at child 0.
        until(() -> count(list) == 12 && view.getHeight() > 0 && list.getChildCount() > 0);
        assertEquals(12, count(list));

        BOPosts.post(me, "SUPPLY", "樟子松14", "现货14");
        drag(view, 40, 40 + 3 * header(view));
        assertEquals(view.getContext().getString(R.string.ptr_refreshing), headerText(view));
        // first returns null until a row is laid out, so until keeps waiting.
        until(() -> "樟子松14".equals(first(list)));
        assertEquals(0, view.getScrollY());
        assertEquals(12, count(list));

        toEnd(view, list::canScrollVertically);
        drag(view, view.getHeight() * 0.8f, view.getHeight() * 0.2f);
        until(() -> count(list) > 12);
        Jobs.run(1000);
        assertEquals(14, count(list));
        toEnd(view, list::canScrollVertically);
        Jobs.run(1000);
        assertEquals(14, count(list));
        // The last laid-out child is the footer, which reads the no-more text after the last page.
        assertEquals(view.getContext().getString(R.string.list_footer_no_more),
                ((TextView) list.getChildAt(list.getChildCount() - 1).findViewById(R.id.list_footer_tv)).getText().toString());
    }

    // ---- the finger ----

    /** Puts a finger down at fromY, moves it slowly to toY, holds it there and lifts it (no fling). */
    static void drag(View view, float fromY, float toY) {
        // The finger stays at the horizontal centre; only y changes.
        float x = view.getWidth() / 2f;
        long down = SystemClock.uptimeMillis();
        long t = down;
        view.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        // Twenty moves, 30 ms apart, spread evenly. For example, from 40 to 40 + 3h, step i
        // reaches 40 + 3h·i/20.
        for (int i = 1; i <= 20; i++) {
            t += 30;
            view.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 20, 0));
        }
        // A 300 ms hold with a final move at the same point leaves no velocity at lift, so the
        // list does not fling.
        t += 300;
        view.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_MOVE, x, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_UP, x, toY, 0));
    }

    /**
     * Matches both ListView.canScrollList(int) and View.canScrollVertically(int), so toEnd takes
     * either as a method reference.
     */
    interface CanScroll {
        boolean canScroll(int direction);
    }

    /** Pushes the list up until it shows its end (without letting the app's main thread run). */
    static void toEnd(View view, CanScroll list) {
        // Direction 1 asks whether the content can still move toward its end. The cap of 100 drags
        // ends the loop if it never gets there, and the assert below then fails.
        for (int i = 0; i < 100 && list.canScroll(1); i++) {
            drag(view, view.getHeight() * 0.9f, view.getHeight() * 0.1f);
        }
        assertTrue("the list did not reach its end", !list.canScroll(1));
    }

    static int header(View view) {
        // The header height in pixels, the unit for pull distances and for the expected scrollY.
        return view.getResources().getDimensionPixelSize(R.dimen.ptr_header_height);
    }

    static String headerText(View view) {
        return ((TextView) view.findViewById(R.id.ptr_header_tv)).getText().toString();
    }

    /** The posts the list holds, without its headers and its one footer. */
    static int count(RecyclerView list) {
        HeaderAndFooterWrapper rows = (HeaderAndFooterWrapper) list.getAdapter();
        // Every item in the wrapper is a header, a post or the one footer. For example, 0 headers
        // and 12 posts give 13 items, and 13 − 0 − 1 = 12.
        return rows.getItemCount() - rows.getHeadersCount() - 1;
    }

    static String first(RecyclerView list) {
        View row = list.getChildAt(0);
        return row == null ? null : ((TextView) row.findViewById(R.id.bo_info_title)).getText().toString();
    }
}
