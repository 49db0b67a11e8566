/*
 * Builds a profile tab with purchase, supply and favourite counts, a pending-order count, the
 * wallet balance and a credit entry. The root view is inflated once and reused; initData requests
 * the background and loads the user, while loadOnShow only loads the user. Logged out, loadUser
 * clears accountInfo and authInfos and redraws from them. Logged in, it starts four requests whose
 * callbacks are given this fragment, and updateAccountViews and showAuthInfo draw from those
 * fields. openCredit picks a credit flow from accountInfo.creditType.
 */
package com.lantatia.emulian.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.activity.CheckUpdateActivity;
import com.lantatia.emulian.activity.LoginActivity;
import com.lantatia.emulian.activity.OrderListNewActivity;
import com.lantatia.emulian.activity.message.MessageCenterActivity;
import com.lantatia.emulian.api.EnterpriseApi;
import com.lantatia.emulian.api.OrderActionApi;
import com.lantatia.emulian.api.ProductApi;
import com.lantatia.emulian.api.SystemApi;
import com.lantatia.emulian.api.UserApi;
import com.lantatia.emulian.api.WalletApi;
import com.lantatia.emulian.api.XmCreditApi;
import com.lantatia.emulian.bean.AccountInfo;
import com.lantatia.emulian.bean.BaseAuthInfo;
import com.lantatia.emulian.core.BaseFragment;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.utils.MoneyUtils;
import com.lantatia.emulian.utils.StatusBarUtils;
import com.lantatia.emulian.view.LoadingView;
import com.lantatia.emulian.view.MyScrollView;

import java.util.List;

/**
 * 我的（旧版）：认证状态，采购、货源、收藏数量，待处理订单数，账户余额和授信入口。
 */
public class MeFragment extends BaseFragment {

    /**
     * Survives onCreateView calls so the layout is inflated just once; isFirstCreate records
     * whether this call did the inflating.
     */
    private View rootView;
    LoadingView loadingView;
    View backgroundView;
    private View headerLayout;
    private TextView nameView;
    private ImageView truenameIcon;
    private ImageView companyIcon;
    TextView purchaseAmountTv;
    TextView supplyAmountTv;
    TextView collectionAmountTv;
    TextView orderNumView;
    private TextView balanceView;
    /**
     * Visible only when the loaded account has a creditType; its click goes through openCredit.
     */
    private View creditView;

    // 标题栏：滚过头部后变为白底深色图标
    View toolbar;
    View toolbarTitle;
    ImageView settingIcon;
    ImageView messageIcon;
    View toolbarDivider;
    /**
     * Read by onHiddenChanged to restore the status-bar mode matching the toolbar.
     */
    boolean isToolbarDark;

    List<BaseAuthInfo> authInfos;
    /**
     * null while logged out; updateAccountViews then shows the placeholder and hides the credit
     * entry.
     */
    AccountInfo accountInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            isFirstCreate = true;
            rootView = inflater.inflate(R.layout.fragment_me, container, false);
        } else {
            isFirstCreate = false;
        }
        // A reused root may still sit in an earlier container, and a view that has a parent cannot
        // be added again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    protected void bindViews(View view) {
        loadingView = (LoadingView) view.findViewById(R.id.loading_view);
        backgroundView = view.findViewById(R.id.me_background);
        headerLayout = view.findViewById(R.id.me_header_layout);
        nameView = (TextView) view.findViewById(R.id.me_name_tv);
        truenameIcon = (ImageView) view.findViewById(R.id.me_truename_iv);
        companyIcon = (ImageView) view.findViewById(R.id.me_company_iv);
        purchaseAmountTv = (TextView) view.findViewById(R.id.me_purchase_amount_tv);
        supplyAmountTv = (TextView) view.findViewById(R.id.me_supply_amount_tv);
        collectionAmountTv = (TextView) view.findViewById(R.id.me_collection_amount_tv);
        orderNumView = (TextView) view.findViewById(R.id.me_order_num_tv);
        balanceView = (TextView) view.findViewById(R.id.me_balance_tv);
        creditView = view.findViewById(R.id.me_credit_tv);

        toolbar = view.findViewById(R.id.me_toolbar);
        toolbarTitle = view.findViewById(R.id.me_toolbar_title_tv);
        settingIcon = (ImageView) view.findViewById(R.id.me_setting_iv);
        messageIcon = (ImageView) view.findViewById(R.id.me_message_iv);
        toolbarDivider = view.findViewById(R.id.me_toolbar_divider);

        ((MyScrollView) view.findViewById(R.id.me_scroll_view)).setOnScrollListener(new MeScrollListener2(this));
        // Only these five views get this fragment as listener; when logged out, each except
        // settings leads to login.
        nameView.setOnClickListener(this);
        settingIcon.setOnClickListener(this);
        messageIcon.setOnClickListener(this);
        creditView.setOnClickListener(this);
        view.findViewById(R.id.me_order_layout).setOnClickListener(this);
    }

    @Override
    protected void initView() {
        StatusBarUtils.setViewPaddingForStatusBar(toolbar, mContext, true);
        // The header is 60% of the screen width; MeScrollListener2 switches the toolbar past it.
        ViewGroup.LayoutParams lp = headerLayout.getLayoutParams();
        // For example a 720-pixel-wide screen gives a 432-pixel header.
        lp.height = (int) (MainApplication.screenWidth * 0.6f);
        headerLayout.setLayoutParams(lp);
    }

    @Override
    protected void initData() {
        loadingView.loading();
        SystemApi.listBackgrounds(mContext, "meBackground", new MeBackgroundCallback(this));
        loadUser();
    }

    @Override
    protected void loadOnShow() {
        loadUser();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the tab again restores the status-bar mode its toolbar needs, since another tab
        // may have changed it.
        if (!hidden) {
            StatusBarUtils.applyStatusBarMode(isToolbarDark, getActivity());
        }
    }

    private void loadUser() {
        // Unlike the count views, the account and auth fields are cleared here, so the balance,
        // credit entry and icons redraw as logged out.
        if (!MainApplication.isLoggedIn()) {
            nameView.setText(R.string.me_login_register);
            orderNumView.setVisibility(View.GONE);
            accountInfo = null;
            authInfos = null;
            updateAccountViews();
            showAuthInfo();
            return;
        }
        // The current user is dereferenced for each field, so it must be non-null once isLoggedIn
        // is true.
        int userid = MainApplication.getCurrentUser().userid;
        // An empty nickname falls back to the username.
        nameView.setText(TextUtils.isEmpty(MainApplication.getCurrentUser().nickname)
                ? MainApplication.getCurrentUser().username : MainApplication.getCurrentUser().nickname);
        UserApi.listAuthRecords(mContext, new MeAuthInfoCallback(this));
        WalletApi.getWalletAccount(mContext, userid, new MeAccountCallback(this));
        // The order count request takes no user id, unlike the wallet and focus requests.
        OrderActionApi.countOrders(mContext, new MeOrderNumCallback(this));
        ProductApi.countFocus(mContext, userid, "all", 1, new MePurchaseAmountCallback(this));
    }

    /**
     * 账户余额（分）以元显示；有授信渠道时显示授信入口
     */
    void updateAccountViews() {
        if (accountInfo == null) {
            balanceView.setText(R.string.me_no_value);
            creditView.setVisibility(View.GONE);
            return;
        }
        balanceView.setText(MoneyUtils.format(accountInfo.amount));
        // Any non-empty creditType shows the entry, though openCredit acts only on LJL and XM;
        // other values leave the click without effect.
        creditView.setVisibility(TextUtils.isEmpty(accountInfo.creditType) ? View.GONE : View.VISIBLE);
    }

    /**
     * 实名、企业认证通过时点亮图标
     */
    void showAuthInfo() {
        truenameIcon.setImageResource(BaseAuthInfo.isAuthApproved("truename", authInfos)
                ? R.drawable.icon_set_truename_true : R.drawable.icon_set_truename_false);
        companyIcon.setImageResource(BaseAuthInfo.isAuthApproved("company", authInfos)
                ? R.drawable.icon_set_company_true : R.drawable.icon_set_company_false);
    }

    /**
     * 授信入口：LJL 打开商城授信页面，XM 按授信状态进入额度、申请或结果页
     */
    private void openCredit() {
        // A click before the account arrives does nothing.
        if (accountInfo == null) return;
        if ("LJL".equals(accountInfo.creditType)) {
            EnterpriseApi.submitEnterpriseInfo(activity, new MeCreditWebCallback(this));
        } else if ("XM".equals(accountInfo.creditType)) {
            // The XM flow needs the current user id to ask for the credit status.
            XmCreditApi.requestXmCreditStatus(activity, MainApplication.getCurrentUser().userid, new MeCreditAccountCallback(this));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Settings open without login, so this check stays ahead of the login gate.
        if (id == R.id.me_setting_iv) {
            CheckUpdateActivity.start(mContext);
            return;
        }
        // All remaining entries need a logged-in user; a logged-out click opens login instead.
        if (!MainApplication.isLoggedIn()) {
            LoginActivity.start(mContext);
            return;
        }
        switch (id) {
            case R.id.me_message_iv:
                MessageCenterActivity.start(mContext);
                break;
            case R.id.me_order_layout:
                OrderListNewActivity.startOrderListNew(mContext);
                break;
            case R.id.me_credit_tv:
                openCredit();
                break;
        }
    }
}
