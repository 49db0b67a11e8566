/*
 * Hosts one fragment per tab in a container beside the tab widget, and switches tabs by hiding the
 * old fragment and showing (or first creating) the new one, so each fragment's views stay alive.
 * setup must run before addTab, because addTab uses the stored context and, once attached, the
 * fragment manager. TabInfo records link each tab tag to its fragment class, arguments and
 * fragment instance, and lastTab points at the one shown. Fragment work is done only while the
 * view is attached: onAttachedToWindow re-links fragments the manager restored by tag, hides all
 * but the current tab's, then runs the same switch as onTabChanged in one transaction.
 */
package com.lantatia.emulian.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import java.util.ArrayList;

/**
 * 底部导航用的 TabHost，每个 Tab 对应一个 Fragment。
 * 与 FragmentTabHost 不同，切换时只隐藏、显示 Fragment，不销毁它们的界面，所以切回来时保留原来的状态。
 */
public class CustomFragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {

    /**
     * Kept in the order the tabs were added to the TabHost; lookups go by tag, not by index.
     */
    private final ArrayList<TabInfo> tabs = new ArrayList<>();
    private Context context;
    private FragmentManager fragmentManager;
    private int containerId;
    private OnTabChangeListener onTabChangeListener;
    /**
     * The tab whose fragment was last shown, or null when none is; doTabChanged hides its fragment
     * on the next switch.
     */
    private TabInfo lastTab;
    /**
     * True between onAttachedToWindow and onDetachedFromWindow; addTab and onTabChanged touch the
     * fragment manager only while it is true.
     */
    private boolean attached;

    static final class TabInfo {
        final String tag;
        final Class<?> clss;
        final Bundle args;
        /**
         * Null until the tab is first shown or a fragment with the tab's tag is found in the
         * manager.
         */
        Fragment fragment;

        TabInfo(String tag, Class<?> clss, Bundle args) {
            this.tag = tag;
            this.clss = clss;
            this.args = args;
        }
    }

    /**
     * The tab content itself is empty; the fragment goes into the container instead.
     */
    static class DummyTabFactory implements TabContentFactory {
        private final Context context;

        DummyTabFactory(Context context) {
            this.context = context;
        }

        @Override
        public View createTabContent(String tag) {
            View v = new View(context);
            v.setMinimumWidth(0);
            v.setMinimumHeight(0);
            return v;
        }
    }

    public CustomFragmentTabHost(Context context) {
        super(context, null);
    }

    public CustomFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param containerId Fragment 放入的容器 id
     */
    public void setup(Context context, FragmentManager manager, int containerId) {
        // Must come before super.setup(), which looks up the android.R.id.tabs and tabcontent
        // views and fails when they are missing.
        ensureHierarchy(context, containerId);
        super.setup();
        this.context = context;
        this.fragmentManager = manager;
        this.containerId = containerId;
        // The base listener slot holds this host, and the overridden setOnTabChangedListener
        // stores a caller's listener separately, so a caller cannot displace the fragment
        // switching.
        super.setOnTabChangedListener(this);
    }

    /**
     * Builds the tab widget, the tab content and the fragment container when the layout does not
     * provide them.
     */
    private void ensureHierarchy(Context context, int containerId) {
        // A layout that already has a tab widget is used as it is, and fragments then go into
        // whatever view in it has containerId.
        if (findViewById(android.R.id.tabs) != null) return;
        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);
        addView(ll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        FrameLayout content = new FrameLayout(context);
        content.setId(containerId);
        // Weight 1 with zero height makes the fragment container take all the height the tab
        // widget leaves; the tabcontent frame gets no space because per-tab content is unused.
        ll.addView(content, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        FrameLayout tabContent = new FrameLayout(context);
        tabContent.setId(android.R.id.tabcontent);
        ll.addView(tabContent, new LinearLayout.LayoutParams(0, 0, 0));

        TabWidget tw = new TabWidget(context);
        tw.setId(android.R.id.tabs);
        tw.setOrientation(TabWidget.HORIZONTAL);
        ll.addView(tw, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0));
    }

    @Override
    public void setOnTabChangedListener(OnTabChangeListener l) {
        onTabChangeListener = l;
    }

    public void addTab(TabSpec tabSpec, Class<?> clss, Bundle args) {
        tabSpec.setContent(new DummyTabFactory(context));
        String tag = tabSpec.getTag();
        TabInfo info = new TabInfo(tag, clss, args);
        if (attached) {
            // A fragment restored under this tag stays hidden until its tab is chosen.
            info.fragment = fragmentManager.findFragmentByTag(tag);
            if (info.fragment != null && !info.fragment.isHidden()) {
                fragmentManager.beginTransaction().hide(info.fragment).commit();
            }
        }
        // Recorded before super.addTab, which can switch to the first tab added and call
        // onTabChanged; doTabChanged must be able to find this TabInfo by then.
        tabs.add(info);
        addTab(tabSpec);
    }

    @Override
    public void clearAllTabs() {
        super.clearAllTabs();
        // Only the records are dropped; lastTab is reset so the next switch has no fragment to
        // hide.
        tabs.clear();
        lastTab = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        String currentTag = getCurrentTabTag();
        FragmentTransaction ft = null;
        for (TabInfo tab : tabs) {
            tab.fragment = fragmentManager.findFragmentByTag(tab.tag);
            if (tab.fragment != null && !tab.fragment.isHidden()) {
                // A visible restored fragment for the current tab stays shown and becomes lastTab,
                // so doTabChanged sees no change and does not add a second copy.
                if (tab.tag.equals(currentTag)) {
                    lastTab = tab;
                } else {
                    if (ft == null) ft = fragmentManager.beginTransaction();
                    ft.hide(tab.fragment);
                }
            }
        }
        attached = true;
        // Runs in the same transaction as the hides; if the current tab had no visible fragment,
        // its fragment is shown or created here.
        ft = doTabChanged(currentTag, ft);
        if (ft != null) {
            ft.commit();
            // Executed at once so the fragments are in place right away rather than when the
            // queued transaction runs later.
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    @Override
    public void onTabChanged(String tabId) {
        // While detached, only the caller's listener hears the change; onAttachedToWindow later
        // brings the fragments in line with the current tab.
        if (attached) {
            FragmentTransaction ft = doTabChanged(tabId, null);
            if (ft != null) {
                ft.commit();
            }
        }
        if (onTabChangeListener != null) {
            onTabChangeListener.onTabChanged(tabId);
        }
    }

    private FragmentTransaction doTabChanged(String tabId, FragmentTransaction ft) {
        TabInfo newTab = null;
        // The loop does not stop at a match, so with duplicate tags the last TabInfo wins; an
        // unknown tag leaves newTab null, which hides the old fragment and shows nothing.
        for (TabInfo tab : tabs) {
            if (tab.tag.equals(tabId)) {
                newTab = tab;
            }
        }
        // Choosing the tab already shown opens no transaction and returns ft unchanged, possibly
        // null.
        if (lastTab != newTab) {
            if (ft == null) ft = fragmentManager.beginTransaction();
            if (lastTab != null && lastTab.fragment != null) {
                ft.hide(lastTab.fragment);
            }
            if (newTab != null) {
                if (newTab.fragment == null) {
                    // Created from the class name with the tab's arguments and added under the tab
                    // tag, which is how findFragmentByTag finds it again after a restore.
                    newTab.fragment = Fragment.instantiate(context, newTab.clss.getName(), newTab.args);
                    ft.add(containerId, newTab.fragment, newTab.tag);
                } else {
                    ft.show(newTab.fragment);
                }
            }
            lastTab = newTab;
        }
        return ft;
    }
}
