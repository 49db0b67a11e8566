/*
 * Market home screen that hosts only the source list: initData creates a MarketSourceFragment with
 * the category from the arguments and adds it to the container. The toolbar offers location,
 * search and a more button. A popup menu opens messages, home, help, purchase publishing and goods
 * adding, with login required for publishing and orders. The status bar mode is applied on create
 * and again whenever the fragment becomes visible, and onResume refreshes the location label from
 * the area cache.
 */
package com.lantatia.emulian.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.activity.CityListActivity;
import com.lantatia.emulian.activity.HelpCenterActivity;
import com.lantatia.emulian.activity.LoginActivity;
import com.lantatia.emulian.activity.MainActivity;
import com.lantatia.emulian.activity.PurchaseOrdersActivity;
import com.lantatia.emulian.activity.SearchActivity;
import com.lantatia.emulian.activity.message.MessageCenterActivity;
import com.lantatia.emulian.activity.publish.PublishAndUpdatePurchaseActivity;
import com.lantatia.emulian.bean.AreaInfo;
import com.lantatia.emulian.core.AreaCache;
import com.lantatia.emulian.core.BaseFragment;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.fragment.market.MarketSourceFragment;
import com.lantatia.emulian.utils.AddGoodsHelper;
import com.lantatia.emulian.utils.LogUtils;
import com.lantatia.emulian.utils.StatusBarUtils;
import com.lantatia.emulian.view.CustomPopWindow;

/**
 * 市场主页Fragment
 */
public class MarketFragment2 extends BaseFragment implements View.OnClickListener {

    public static final String ARG_CUR_INDEX = "key_cur_index";
    public static final String ARG_SOURCE_CAT_ID = "key_source_cat_id";

    public static final int TAB_SOURCE = 0;     //货源

    private Toolbar toolbar;
    private MarketSourceFragment sourceFragment;            //货源

    /**
     * Category handed to the source fragment, -1 when the arguments give none.
     */
    private int sourceCatId = -1;

    private int curIndex = 0;
    private TextView locationTv;

    LinearLayout moreLl;
    /**
     * Set only by showMoreMenu; onClick dismisses it after a popup entry is handled.
     */
    private CustomPopWindow popWindow;


    /**
     * Binds clicks on the popup's six entries to onClick, first making entries five and six
     * visible.
     */
    private void bindMenuClicks(View rootView) {
        rootView.findViewById(R.id.toolbar_menu_one_lyt).setOnClickListener(this);
        rootView.findViewById(R.id.toolbar_menu_two_lyt).setOnClickListener(this);
        rootView.findViewById(R.id.toolbar_menu_three_lyt).setOnClickListener(this);
        rootView.findViewById(R.id.toolbar_menu_four_lyt).setOnClickListener(this);

        rootView.findViewById(R.id.toolbar_menu_five_lyt).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.toolbar_menu_six_lyt).setVisibility(View.VISIBLE);


        rootView.findViewById(R.id.toolbar_menu_five_lyt).setOnClickListener(this);
        rootView.findViewById(R.id.toolbar_menu_six_lyt).setOnClickListener(this);

    }


    /**
     * Inflates the popup content, wires its entries and drops it below the more button; popWindow
     * is set before any entry can be clicked.
     */
    private void showMoreMenu() {

        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_popup_toolbar_menu_new, null);

        bindMenuClicks(contentView);

        popWindow = new CustomPopWindow.PopupWindowBuilder(context)
                .setView(contentView)
                .create()
                .showAsDropDown(moreLl);
    }

    @Override
    protected void initViews(View view) {
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);


        locationTv = toolbar.findViewById(R.id.location_tv);
        locationTv.setOnClickListener(this);
        toolbar.findViewById(R.id.search_tv).setOnClickListener(this);


        moreLl = view.findViewById(R.id.ll_more);
        moreLl.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The child fragment is created on each initData call, using the category from the
        // arguments or -1.
        sourceFragment = MarketSourceFragment.newInstance(sourceCatId);
        showFragment(sourceFragment);

        initHook();
    }

    private void initHook() {
    }

    @Override
    protected void onFirstShow() {

    }

    /**
     * Ignored until initViews has found the label.
     */
    public void setLocation(String location) {
        if (locationTv == null)
            return;
        locationTv.setText(location);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.toolbar_menu_one_lyt:
                MessageCenterActivity.start(this.context);
                // Entries one to six are bound only in the popup content, so popWindow is already
                // set when their clicks arrive.
                popWindow.dissmiss();
                break;
            case R.id.toolbar_menu_two_lyt:
                MainActivity.startWithFragment(this.context, MainActivity.TAB_INDEX_HOME);
                popWindow.dissmiss();
                break;
            case R.id.toolbar_menu_three_lyt:
                HelpCenterActivity.start(this.context);
                popWindow.dissmiss();
                break;
            case R.id.toolbar_menu_four_lyt:
                showToast("暂未开通");
                popWindow.dissmiss();
                break;
            // Location and search belong to the toolbar, so they start activities without touching
            // the popup.
            case R.id.location_tv:
                CityListActivity.start(this.context);
                break;

            // Publishing a purchase and adding goods need a login, otherwise login opens; the
            // popup closes either way.
            case R.id.toolbar_menu_five_lyt:

                // 发布求购
                if (MainApplication.isLoggedIn()) {
                    PublishAndUpdatePurchaseActivity.startPublishActivity(context);
                } else {
                    LoginActivity.start(context);
                }
                popWindow.dissmiss();
                break;
            case R.id.toolbar_menu_six_lyt:

                if (MainApplication.isLoggedIn()) {
                    AddGoodsHelper.startAddGoods(context);
                } else {
                    LoginActivity.start(context);
                }
                popWindow.dissmiss();
                break;
            case R.id.search_tv:
                context.startActivity(new Intent(context, SearchActivity.class));
                break;
            // The more button opens purchase orders for logged-in users and login for everyone
            // else.
            case R.id.ll_more:
                if (MainApplication.isLoggedIn()) {
                    PurchaseOrdersActivity.start(context);
                } else {
                    LoginActivity.start(context);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            curIndex = getArguments().getInt(ARG_CUR_INDEX, 0);
            sourceCatId = getArguments().getInt(ARG_SOURCE_CAT_ID, -1);
        }
        // Applied with the flag true on create; onHiddenChanged repeats it each time the fragment
        // returns to view.
        StatusBarUtils.applyStatusBarMode(true, getActivity());
    }

    protected View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Same root reuse as the market tab screen: isFirstCreate is true only on the call that
        // inflates the layout.
        if (null == rootView) {
            isFirstCreate = true;
            rootView = inflater.inflate(R.layout.fragment_market2, container, false);
        } else {
            isFirstCreate = false;
        }
        // Detaches the reused root from any old parent, since a view can have only one parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Only the transition to visible reapplies the mode.
        if (!hidden) {
            StatusBarUtils.applyStatusBarMode(true, getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.log("MarketFragment2", "onResume");
        // Each resume rereads the cached area and changes the label only when its name differs
        // from the shown text.
        AreaInfo info = AreaCache.loadAreaInfo(context);
        if (!info.areaname.equals(locationTv.getText())) {
            locationTv.setText(info.areaname);
        }
    }

    /**
     * Forwards the category to an existing source fragment and stores it; before initData runs,
     * the stored value is what newInstance will use.
     */
    public void selectSourceCat(int catId) {
        if (sourceFragment != null) {
            sourceFragment.selectCategory(catId);
        }
        sourceCatId = catId;
    }

    /**
     * Adds the fragment to the container the first time and only shows it afterwards;
     * commitAllowingStateLoss lets this run even after state was saved.
     */
    private void showFragment(Fragment f) {
        if (f == null)
            return;
        LogUtils.log("MarketFragment", "showFragment:" + f + ":" + f.isAdded());
        FragmentTransaction ft = this.getChildFragmentManager().beginTransaction();
        if (!f.isAdded()) {
            ft.add(R.id.id_fragment_container, f);
        } else {
            ft.show(f);
        }
        ft.commitAllowingStateLoss();
    }
}
