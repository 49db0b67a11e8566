package com.lantatia.emulian.activity.message;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.api.UserApi2;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.event.MessageReadEvent;
import com.lantatia.emulian.fragment.QaChatFragment;
import com.lantatia.emulian.fragment.message.LeaveMsgFragment;
import com.lantatia.emulian.fragment.message.UserMsgFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// 消息中心
public class MessageCenterActivity extends BaseActivity implements TabHost.OnTabChangeListener {

    private FragmentTabHost tabHost;
    View leaveMsgUnreadLayout;
    TextView leaveMsgUnreadCount;
    View userMsgUnreadLayout;
    TextView userMsgUnreadCount;
    View sysMsgUnreadLayout;
    TextView sysMsgUnreadCount;

    /**
     * Tab tags; onTabChanged maps the current tag to the screen title.
     */
    public static final String TAB_LEAVE_MSG = "tab_leave_msg";
    public static final String TAB_USER_MSG = "tab_user_msg";
    public static final String TAB_SYS_MSG = "tab_sys_msg";
    public static final String TAB_QA_ONLINE = "tab_qa_online";
    public static final String TAB_CUSTOMER_SERVICE = "tab_customer_service";

    public static void start(Context context) {
        context.startActivity(new Intent(context, MessageCenterActivity.class));
    }

    @Override
    protected void setContentView() {
        // Registered before the layout so a MessageReadEvent from a closed conversation reloads
        // the unread badges.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_message_center);
    }

    @Override
    protected void findViews() {
        tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
    }

    @Override
    protected void initData() {
        loadUnreadCount();
    }

    @Override
    protected void initViews() {
        initTabs();
    }

    /**
     * MAIN delivery runs the reload on the UI thread whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageRefresh(MessageReadEvent messageReadEvent) {
        loadUnreadCount();
    }

    @Override
    public void onTabChanged(String tabId) {
        // Reads the tag from the host rather than tabId; an unknown tag keeps the current title.
        if (tabHost != null) {
            String currentTag = tabHost.getCurrentTabTag();
            if (TAB_LEAVE_MSG.equals(currentTag)) {
                setTitle(R.string.leave_msg);
            } else if (TAB_USER_MSG.equals(currentTag)) {
                setTitle(R.string.user_msg);
            } else if (TAB_SYS_MSG.equals(currentTag)) {
                setTitle(R.string.sys_msg);
            } else if (TAB_QA_ONLINE.equals(currentTag)) {
                setTitle(R.string.qa_online);
            } else if (TAB_CUSTOMER_SERVICE.equals(currentTag)) {
                setTitle(R.string.customer_service);
            }
        }
    }

    private void initTabs() {
        // setup() must precede addTab in FragmentTabHost; the listener is set before any tab so
        // later switches update the title.
        tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        tabHost.setOnTabChangedListener(this);

        LayoutInflater inflater = LayoutInflater.from(this);
        // Call order is tab order. Three tabs share UserMsgFragment with null arguments, so only
        // their tags differ.
        addTab(inflater, TAB_LEAVE_MSG, LeaveMsgFragment.class, R.drawable.tab_leave_msg, R.string.leave_msg);
        addTab(inflater, TAB_USER_MSG, UserMsgFragment.class, R.drawable.tab_user_msg, R.string.user_msg);
        addTab(inflater, TAB_SYS_MSG, UserMsgFragment.class, R.drawable.tab_sys_msg, R.string.sys_msg);
        addTab(inflater, TAB_QA_ONLINE, QaChatFragment.class, R.drawable.tab_qa_online, R.string.qa_online);
        addTab(inflater, TAB_CUSTOMER_SERVICE, UserMsgFragment.class, R.drawable.tab_customer_service, R.string.customer_service);

        // Removes the divider drawn between tab indicators.
        tabHost.getTabWidget().setDividerDrawable(null);
    }

    private void loadUnreadCount() {
        // Also run on every MessageReadEvent; UnreadCountCallback receives the result.
        UserApi2.listMessageCounts(mContext, new UnreadCountCallback(this));
    }

    private View addTab(LayoutInflater inflater, String tag, Class fragment, int resIcon, int resTitle) {
        RelativeLayout tabIndicator = (RelativeLayout) inflater.inflate(R.layout.main_tab_view, tabHost.getTabWidget(), false);
        ((ImageView) tabIndicator.findViewById(R.id.tab_widget_icon)).setImageResource(resIcon);
        ((TextView) tabIndicator.findViewById(R.id.tab_widget_content)).setText(resTitle);
        // Only these three tabs keep badge views; each field stays null until its tab is added.
        if (tag.equals(TAB_LEAVE_MSG)) {
            leaveMsgUnreadLayout = tabIndicator.findViewById(R.id.tab_unread_count_layout);
            leaveMsgUnreadCount = (TextView) tabIndicator.findViewById(R.id.tab_unread_count_tv);
        } else if (tag.equals(TAB_USER_MSG)) {
            userMsgUnreadLayout = tabIndicator.findViewById(R.id.tab_unread_count_layout);
            userMsgUnreadCount = (TextView) tabIndicator.findViewById(R.id.tab_unread_count_tv);
        } else if (tag.equals(TAB_SYS_MSG)) {
            sysMsgUnreadLayout = tabIndicator.findViewById(R.id.tab_unread_count_layout);
            sysMsgUnreadCount = (TextView) tabIndicator.findViewById(R.id.tab_unread_count_tv);
        }

        // The tag passed here is what onTabChanged compares against.
        tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(tabIndicator), fragment, null);
        return tabIndicator;
    }
}
