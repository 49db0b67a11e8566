/*
 * Market home screen with two tabs, source and purchase, whose child fragments share one
 * container. onCreate reads the starting tab and a source category from the arguments. initData
 * relies on the views found by initViews: it attaches the tab listener, checks the starting tab
 * and inflates the toolbar publish menu. showFragment swaps the tab fragments by hiding the one
 * not shown.
 */
package com.lantatia.emulian.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.baas.tbk884.R;
import com.lantatia.emulian.activity.LoginActivity;
import com.lantatia.emulian.activity.publish.PublishAndUpdatePurchaseActivity;
import com.lantatia.emulian.activity.publish.PublishSourceActivity;
import com.lantatia.emulian.core.BaseFragment;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.fragment.market.MarketPurchaseFragment;
import com.lantatia.emulian.fragment.market.MarketSourceFragment;
import com.lantatia.emulian.utils.LogUtils;

/**
 * 市场主页Fragment
 */
public class MarketFragment extends BaseFragment implements MenuItem.OnMenuItemClickListener {

    /**
     * Argument keys for the tab index to open and the source category id, both read in onCreate.
     */
    public static final String ARG_CUR_INDEX = "key_cur_index";
    public static final String ARG_SOURCE_CAT_ID = "key_source_cat_id";

    /**
     * Tab indices; initData treats 1 as purchase and every other value as source.
     */
    public static final int TAB_SOURCE = 0;     //货源
    public static final int TAB_PURCHASE = 1;   //求购

    private Toolbar toolbar;

    MarketSourceFragment sourceFragment;            //货源
    MarketPurchaseFragment purchaseFragment;        //求购

    /**
     * Selected source category, -1 when the arguments give none; selectSourceCat overwrites it.
     */
    @SuppressWarnings("WeakerAccess")
    int sourceCatId = -1;

    private int curIndex = 0;
    private RadioGroup typeRadioGroup;
    private RadioButton sourceTab;
    private RadioButton purchaseTab;

    final void setCurIndex(int curIndex) {
        this.curIndex = curIndex;
    }

    /**
     * The menu titles pass through Html.fromHtml, so the string resources may hold HTML markup;
     * both items route to onMenuItemClick.
     */
    private void initMenu() {
        toolbar.inflateMenu(R.menu.publish_menu);
        MenuItem source = toolbar.getMenu().findItem(R.id.action_publish_supply);
        MenuItem purchase = toolbar.getMenu().findItem(R.id.action_publish_purchase);
        source.setTitle(Html.fromHtml(getString(R.string.market_publish_source)));
        purchase.setTitle(Html.fromHtml(getString(R.string.market_publish_purchase)));
        source.setOnMenuItemClickListener(this);
        purchase.setOnMenuItemClickListener(this);
    }

    /**
     * Checking the button fires the radio group listener set in initData, just as a user tap
     * would.
     */
    public void selectPurchaseTab() {
        purchaseTab.setChecked(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            curIndex = getArguments().getInt(ARG_CUR_INDEX, 0);
            sourceCatId = getArguments().getInt(ARG_SOURCE_CAT_ID, -1);
        }
    }

    protected View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and reused when the view is created again; isFirstCreate tells
        // whether this call inflated it.
        if (null == rootView) {
            isFirstCreate = true;
            rootView = inflater.inflate(R.layout.fragment_market, container, false);
        } else {
            isFirstCreate = false;
        }
        // A view can have only one parent, so the reused root is detached from its previous
        // container before it is returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Without a logged-in user either item opens login instead, and the click is still
        // reported as handled.
        if (!MainApplication.isLoggedIn()) {
            LoginActivity.start(getActivity());
            return true;
        }
        switch (item.getItemId()) {
            case R.id.action_publish_supply:
                PublishSourceActivity.start(getActivity());
                break;
            case R.id.action_publish_purchase:
                PublishAndUpdatePurchaseActivity.startPublishActivity(getActivity());
                break;
        }
        return true;
    }

    @Override
    protected void initData() {
        // The listener is attached before a tab is checked, so the initial selection also reaches
        // it.
        this.typeRadioGroup.setOnCheckedChangeListener(new MarketTabCheckListener(this));
        setCurIndex(this.curIndex);
        if (this.curIndex == 1) {
            this.purchaseTab.setChecked(true);
        } else {
            this.sourceTab.setChecked(true);
        }
        initMenu();
    }

    @Override
    protected void initViews(View view) {
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        this.typeRadioGroup = (RadioGroup) view.findViewById(R.id.market_type_rg);
        this.sourceTab = (RadioButton) view.findViewById(R.id.tab_source);
        this.purchaseTab = (RadioButton) view.findViewById(R.id.tab_purchase);
    }

    @Override
    protected void onFirstShow() {
    }

    /**
     * Forwards the category to the source fragment if it already exists, keeps it in sourceCatId
     * and switches to the source tab.
     */
    public void selectSourceCat(int catId) {
        if (sourceFragment != null) {
            sourceFragment.selectCategory(catId);
        }
        sourceCatId = catId;
        sourceTab.setChecked(true);
    }

    void showFragment(Fragment f) {
        if (f == null)
            return;
        LogUtils.log("MarketFragment", "showFragment:" + f + ":" + f.isAdded());
        FragmentTransaction ft = this.getChildFragmentManager().beginTransaction();
        // Whichever tab fragment is not being shown is hidden; null ones are skipped.
        if (f != purchaseFragment && purchaseFragment != null) {
            ft.hide(purchaseFragment);
        }
        if (f != sourceFragment && sourceFragment != null) {
            ft.hide(sourceFragment);
        }
        // The first show adds the fragment to the container; later shows only unhide it, so it
        // keeps its state.
        if (!f.isAdded()) {
            ft.add(R.id.id_fragment_container, f);
        } else {
            ft.show(f);
        }
        // commitAllowingStateLoss lets the switch run even after state was saved, at the cost that
        // the change may be lost on restore.
        ft.commitAllowingStateLoss();
    }
}
