/*
 * Checks the red points and unread counts of MainActivity against the test server. Messages, info
 * posts and orders created through server(), Seeds and Trades raise the counts, and opening the
 * matching screen or tab must clear them again. count() reads the numbers the app last stored in
 * AppPrefs, so the tests check both the visible badge and the stored value. main() grants all
 * permissions before starting the activity.
 */
package com.lantatia.emulian.activity;

import static com.lantatia.emulian.Jobs.click;
import static com.lantatia.emulian.Jobs.server;
import static com.lantatia.emulian.Jobs.until;
import static org.junit.Assert.assertEquals;

import android.app.Instrumentation;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.Jobs;
import com.lantatia.emulian.Seeds;
import com.lantatia.emulian.Trades;
import com.lantatia.emulian.activity.message.MessageCenterActivity;
import com.lantatia.emulian.activity.message.MessageCenterJobsTest;
import com.lantatia.emulian.bean.NotificationInfo;
import com.lantatia.emulian.bean.User;
import com.lantatia.emulian.core.AppPrefs;
import com.lantatia.emulian.model.OrderNotifyType;
import com.lantatia.emulian.core.ApiEndpoints;
import com.lantatia.emulian.fragment.message.UserMsgFragment;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The red points and unread counts of the main screen, and clearing them. */
@RunWith(RobolectricTestRunner.class)
public class RedPointJobsTest {

    @Test
    public void unreadMessagesShowOnTheBellAndTheMeTabAndDropWhenOneIsRead() {
        User user = Jobs.login("13826000191");
        server().sendMessage(user.userid, "订单已付款", "买家已付款", "", "");
        // Two messages to the user give the expected count of 2 on both badges.
        server().sendMessage(user.userid, "订单已收货", "买家已收货", "", "");

        MainActivity main = main();
        View home = fragment(main, MainActivity.TAB_HOME).getView();
        // Tab 4 is clicked first so the me fragment exists; fragment() then waits for its view.
        click(main.tabHost.getTabWidget().getChildTabViewAt(4));
        View me = fragment(main, MainActivity.TAB_ME).getView();
        until(() -> "2".equals(text(me, R.id.me_bo_message_count_tv)) && "2".equals(text(home, R.id.home_bo_message_count_tv)));
        assertEquals(View.VISIBLE, me.findViewById(R.id.me_bo_message_count_tv).getVisibility());

        click(me.findViewById(R.id.me_bo_message_iv));
        MessageCenterActivity centre = Jobs.next(main, MessageCenterActivity.class);
        // The user message list is tab 1 of the message centre.
        UserMsgFragment messages = (UserMsgFragment) MessageCenterJobsTest.tab(centre, 1, MessageCenterActivity.TAB_USER_MSG);
        until(() -> messages.dataList.size() == 2);
        // Reading the first row should drop both counts from 2 to 1.
        MessageCenterJobsTest.tapRow(messages, 0);
        // reading it told the main screen, which asked the server again
        until(() -> "1".equals(text(me, R.id.me_bo_message_count_tv)) && "1".equals(text(home, R.id.home_bo_message_count_tv)));

        // back on the main screen the bell keeps its point while a message is unread
        Instrumentation android = InstrumentationRegistry.getInstrumentation();
        // Pausing and then resuming through Instrumentation runs the activity's resume path, as
        // coming back from the message centre would.
        android.callActivityOnPause(main);
        android.callActivityOnResume(main);
        until(() -> home.findViewById(R.id.home_bo_message_point).getVisibility() == View.VISIBLE);
        // The stored count agrees with the badge: one message still unread.
        assertEquals(1, count(OrderNotifyType.MESSAGE_CENTRE));
    }

    @Test
    public void theAnalysisTabCountsOthersNewPostsUntilTheUserOpensIt() {
        Jobs.login("13826000192");
        // One user posts an info item, and a second user then starts the main screen, where the
        // analysis tab counts it.
        Seeds.call(ApiEndpoints.addInfoDetail, "infoType", "SUPPLY", "showType", "no_pic", "infoContent", "现货",
                "infoTitle", "供应樟子松原木 R01", "infoImage", "", "infoAddLocation", "", "v", "3.7");
        Jobs.login("13826000193");
        MainActivity main = main();
        // The badge layout belongs to tab 2, the tab clicked below.
        View badge = main.tabHost.getTabWidget().getChildTabViewAt(2).findViewById(R.id.tab_unread_count_layout);
        until(() -> badge.getVisibility() == View.VISIBLE);

        click(main.tabHost.getTabWidget().getChildTabViewAt(2));
        // the server cleared it and the count asked again is nothing
        until(() -> count(OrderNotifyType.INFO_DISCOVERY) == 0);
        // The badge hides once the stored count for the info point reaches 0.
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void aChangedOrderPutsThePointOnTheMeTabUntilItIsOpened() {
        Jobs.login("13826000194");
        int source = Trades.publish("1100");
        Jobs.login("13826000195");
        // The second user orders 2 of the first user's source, which gives this user a changed
        // order for the me tab point.
        Trades.fastOrder(source, "2", Trades.address("王五"));
        MainActivity main = main();
        View point = main.tabHost.getTabWidget().getChildTabViewAt(4).findViewById(R.id.tab_widget_point);
        until(() -> point.getVisibility() == View.VISIBLE);

        assertEquals(1, count(OrderNotifyType.MINE));
        click(main.tabHost.getTabWidget().getChildTabViewAt(4));
        // The point hides at once on the click, while the stored count reaches 0 only after the
        // server replies; hence an assert here and until on the next line.
        assertEquals(View.GONE, point.getVisibility());
        until(() -> count(OrderNotifyType.MINE) == 0);
    }

    /** The count of the red point as the app last had it from the server. */
    private static long count(OrderNotifyType point) {
        for (NotificationInfo n : AppPrefs.getNotificationInfo()) {
            if (n.pointId == point.getValue()) {
                return n.pointNum;
            }
        }
        // -1 tells "no entry for this point" apart from a stored zero.
        return -1;
    }

    private static MainActivity main() {
        Jobs.grantAll();
        return Jobs.start(MainActivity.class);
    }

    private static Fragment fragment(MainActivity main, String tag) {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
        // Fragments attach asynchronously, so the test waits until the tab's view exists.
        until(() -> f.getView() != null);
        return f;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
