/*
 * Robolectric tests of the message centre opened from the home screen's bell. They cover its five
 * tabs and unread badges, and user and system messages read there. Messages are seeded through
 * server().sendMessage or Seeds, and each result is checked both on screen and in the server's
 * message rows. The static helpers open the centre, switch and read its tabs, and tap list rows,
 * and the leave-message tests reuse them. Tabs go by index 0 to 4: leave, user messages, system
 * messages, online Q&A and customer service.
 */
package com.lantatia.emulian.activity.message;

import static com.lantatia.emulian.Jobs.click;
import static com.lantatia.emulian.Jobs.server;
import static com.lantatia.emulian.Jobs.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.Jobs;
import com.lantatia.emulian.Seeds;
import com.lantatia.emulian.activity.BOPosts;
import com.lantatia.emulian.activity.BOSourceDetailActivity;
import com.lantatia.emulian.activity.MainActivity;
import com.lantatia.emulian.activity.UserMsgDetailActivity;
import com.lantatia.emulian.bean.User;
import com.lantatia.emulian.core.ApiEndpoints;
import com.lantatia.emulian.fragment.QaChatFragment;
import com.lantatia.emulian.fragment.message.LeaveMsgFragment;
import com.lantatia.emulian.fragment.message.UserMsgFragment;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The message centre: its tabs and unread badges, and user and system messages read there. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterJobsTest {

    @Test
    public void theBellOpensTheCentreWithItsTabsAndWhatIsUnread() {
        User author = Jobs.login("13826000101");
        server().sendMessage(author.userid, "订单已发货", "您的订单已发货", "", "");
        server().sendMessage(author.userid, "订单已完成", "您的订单已完成", "", "");
        String post = BOPosts.post(author, "SUPPLY", "供应樟子松原木", "满洲里现货");
        Jobs.login("13826000102");
        Seeds.call(ApiEndpoints.addInfoLeaveMessage, "formId", post, "formCollection", "info", "msgContent", "还有货吗");
        Jobs.login("13826000101");
        MessageCenterActivity centre = fromHomeBell();
        TabWidget tabs = tabHost(centre).getTabWidget();
        // Expected labels, in tab order.
        String[] names = {"留言", "用户消息", "系统消息", "在线问答", "客服"};
        assertEquals(names.length, tabs.getTabCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], label(tabs, i, R.id.tab_widget_content));
        }
        // The title follows the selected tab, and the centre opens on the leave tab.
        assertEquals("留言", centre.getTitle().toString());
        // one message left for the user, two messages, the two notices he has not read
        until(() -> "1".equals(label(tabs, 0, R.id.tab_unread_count_tv)));
        assertEquals("2", label(tabs, 1, R.id.tab_unread_count_tv));
        assertEquals("2", label(tabs, 2, R.id.tab_unread_count_tv));
        // The online Q&A tab shows no unread badge.
        assertEquals(View.GONE, tabs.getChildTabViewAt(3).findViewById(R.id.tab_unread_count_layout).getVisibility());

        Fragment qa = tab(centre, 3, MessageCenterActivity.TAB_QA_ONLINE);
        assertTrue(qa instanceof QaChatFragment);
        assertEquals("在线问答", centre.getTitle().toString());
        // The customer service tab is served by UserMsgFragment.
        Fragment service = tab(centre, 4, MessageCenterActivity.TAB_CUSTOMER_SERVICE);
        assertTrue(service instanceof UserMsgFragment);
        assertEquals("客服", centre.getTitle().toString());
        assertTrue(tab(centre, 0, MessageCenterActivity.TAB_LEAVE_MSG) instanceof LeaveMsgFragment);
    }

    @Test
    public void aMessageTappedIsReadOnTheServerAndOpens() {
        User user = Jobs.login("13826000103");
        String post = BOPosts.post(user, "PURCHASE", "求购落叶松方木", "二十方");
        // The fourth argument is a phone number, which the detail's call button dials. The second
        // message instead carries the post id, and tapping that message opens the post.
        server().sendMessage(user.userid, "物流已到站", "请联系司机 13900001111", "13900001111", "");
        server().sendMessage(user.userid, "商机审核通过", "您的商机已发布", "", post);

        MessageCenterActivity centre = fromHomeBell();
        UserMsgFragment messages = (UserMsgFragment) tab(centre, 1, MessageCenterActivity.TAB_USER_MSG);
        // Both messages must load before the rows are indexed.
        until(() -> messages.dataList.size() == 2);
        assertEquals("用户消息", centre.getTitle().toString());
        // the newest first, both unread
        assertEquals("商机审核通过", messages.dataList.get(0).title);
        assertEquals(View.VISIBLE, row(messages, 1).findViewById(R.id.message_unread_view).getVisibility());

        tapRow(messages, 1);
        UserMsgDetailActivity detail = Jobs.next(centre, UserMsgDetailActivity.class);
        assertEquals("物流已到站", detail.getTitle().toString());
        assertEquals("请联系司机 13900001111", Jobs.text(detail, R.id.user_msg_tv));
        click(detail, R.id.call_btn);
        assertEquals("tel:13900001111", shadowOf(detail).getNextStartedActivity().getDataString());
        // Compared with the boxed Integer 1, so the stored flag must be an Integer and not a
        // string.
        assertEquals(1, message(user.userid, "物流已到站").get("isread"));
        // The row's unread dot hides as soon as the test returns to the centre.
        assertEquals(View.GONE, row(messages, 1).findViewById(R.id.message_unread_view).getVisibility());
        TabWidget tabs = tabHost(centre).getTabWidget();
        // Reading one message drops the user tab's badge from 2 to 1.
        until(() -> "1".equals(label(tabs, 1, R.id.tab_unread_count_tv)));

        tapRow(messages, 0);
        // A message carrying a post id opens that post's detail.
        BOSourceDetailActivity bo = Jobs.next(centre, BOSourceDetailActivity.class);
        until(() -> "求购落叶松方木".equals(Jobs.text(bo, R.id.bo_detail_title_tv)));
        // Reading the second message empties the badge, so the whole badge layout hides.
        until(() -> tabs.getChildTabViewAt(1).findViewById(R.id.tab_unread_count_layout).getVisibility() == View.GONE);
    }

    @Test
    public void aMessageTheServerWontMarkStillOpensAndOfflineTheListShowsTheError() {
        User user = Jobs.login("13826000104");
        int userId = user.userid;
        server().sendMessage(userId, "提货提醒", "货物已到港", "", "");
        MessageCenterActivity centre = fromHomeBell();
        UserMsgFragment messages = (UserMsgFragment) tab(centre, 2, MessageCenterActivity.TAB_SYS_MSG);
        until(() -> messages.dataList.size() == 1);
        assertEquals("系统消息", centre.getTitle().toString());

        // With the token expired, the mark-read call fails. The detail must still open, and the
        // message stays unread (isread 0). The call button is hidden because this message has no
        // phone number.
        server().expireToken(userId);
        tapRow(messages, 0);
        UserMsgDetailActivity detail = Jobs.next(centre, UserMsgDetailActivity.class);
        assertEquals("货物已到港", Jobs.text(detail, R.id.user_msg_tv));
        assertEquals(View.GONE, detail.findViewById(R.id.call_btn).getVisibility());
        assertEquals(0, message(userId, "提货提醒").get("isread"));

        // Logs in again after the token was expired, so the offline part starts from a fresh
        // session.
        Jobs.login("13826000104");
        Jobs.offline(() -> {
            MessageCenterActivity offline = fromHomeBell();
            UserMsgFragment none = (UserMsgFragment) tab(offline, 1, MessageCenterActivity.TAB_USER_MSG);
            until(() -> none.loadingView.isNetErr());
        });
    }

    // ---- helpers ----

    /** The main screen's home tab, whose bell the user taps. */
    public static MessageCenterActivity fromHomeBell() {
        Jobs.grantAll();
        MainActivity main = Jobs.start(MainActivity.class);
        Fragment home = main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_HOME);
        // Waits for the home fragment's view before clicking the bell in it.
        until(() -> home.getView() != null);
        click(home.getView().findViewById(R.id.home_bo_message_layout));
        // Returns the centre that the bell's click starts.
        return Jobs.next(main, MessageCenterActivity.class);
    }

    public static FragmentTabHost tabHost(MessageCenterActivity centre) {
        return (FragmentTabHost) centre.findViewById(android.R.id.tabhost);
    }

    /** Taps the tab and returns the fragment it shows. */
    public static Fragment tab(MessageCenterActivity centre, int index, String tag) {
        click(tabHost(centre).getTabWidget().getChildTabViewAt(index));
        // Checks that the tap really switched to the tab with this tag, then waits until the
        // fragment is laid out and visible.
        assertEquals(tag, tabHost(centre).getCurrentTabTag());
        Fragment fragment = centre.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(fragment);
        until(() -> fragment.getView() != null && fragment.isVisible());
        return fragment;
    }

    static String label(TabWidget tabs, int index, int id) {
        return ((TextView) tabs.getChildTabViewAt(index).findViewById(id)).getText().toString();
    }

    static View row(UserMsgFragment list, int position) {
        // The position counts data items, so the list's header views are added to reach the right
        // row.
        return Jobs.row(list.refreshView.getRefreshableView(), list.refreshView.getRefreshableView().getHeaderViewsCount() + position);
    }

    /** Taps the row as the user does. */
    public static void tapRow(com.lantatia.emulian.fragment.BasePullToRefreshListViewFragment<?> list, int position) {
        ListView rows = list.refreshView.getRefreshableView();
        int at = rows.getHeaderViewsCount() + position;
        // Goes through the list's item-click path with the header-adjusted position and that row's
        // id, then runs 500 ms so the work started by the click can proceed.
        Jobs.clickRow(rows, null, at, rows.getItemIdAtPosition(at));
        Jobs.run(500);
    }

    static Map<String, Object> message(int userId, String title) {
        // Both user ids pass through String.valueOf so that stored numbers and strings match
        // alike. The first row matching the title and user is returned, or null if there is none.
        return server().rows("message").stream().filter(m -> title.equals(m.get("title"))
                && String.valueOf(userId).equals(String.valueOf(m.get("userId")))).findFirst().orElse(null);
    }
}
