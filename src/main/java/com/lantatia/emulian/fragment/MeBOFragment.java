/*
 * Shows the user's profile tab and reloads its user part each time the tab is shown. The root view
 * is inflated once and reused; initData requests the page background and loads the user, and
 * loadOnShow repeats only the user load. Logged out, loadUser resets the views itself and sends no
 * request. Logged in, it starts four requests whose callbacks are given this fragment, and
 * onAuthLoaded and onAccountLoaded draw from authList and accountInfo. The scroll listener and
 * onClick share the title-bar views, and onHiddenChanged reapplies titleBarDark to the status bar.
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
import com.lantatia.emulian.activity.AccountActivity;
import com.lantatia.emulian.activity.BOMyPublishListActivity;
import com.lantatia.emulian.activity.CheckUpdateActivity;
import com.lantatia.emulian.activity.FeedbackActivity;
import com.lantatia.emulian.activity.LoginActivity;
import com.lantatia.emulian.activity.MeInfoActivity;
import com.lantatia.emulian.activity.MyBusinessCardActivity;
import com.lantatia.emulian.activity.MyBusinessManageActivity;
import com.lantatia.emulian.activity.MyCollectActivity;
import com.lantatia.emulian.activity.OrderListNewActivity;
import com.lantatia.emulian.activity.UserInfoActivity;
import com.lantatia.emulian.activity.message.MessageCenterActivity;
import com.lantatia.emulian.api.BusinessApi;
import com.lantatia.emulian.api.ProductApi;
import com.lantatia.emulian.api.SystemApi;
import com.lantatia.emulian.api.UserApi;
import com.lantatia.emulian.api.WalletApi;
import com.lantatia.emulian.bean.AccountInfo;
import com.lantatia.emulian.bean.BaseAuthInfo;
import com.lantatia.emulian.bean.User;
import com.lantatia.emulian.core.BaseFragment;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.utils.MoneyUtils;
import com.lantatia.emulian.utils.StatusBarUtils;
import com.lantatia.emulian.view.LoadingView;
import com.lantatia.emulian.view.MyScrollView;

import java.util.List;

/**
 * 我的（主界面第 5 个标签）：头像、认证状态，我发布的商机数、收藏数、账户余额，以及订单、账户、名片等入口。
 * 未登录时只显示"登录/注册"，各入口先去登录。
 */
public class MeBOFragment extends BaseFragment {

    /**
     * Kept across onCreateView calls so the layout is inflated only once; isFirstCreate records
     * whether this call inflated it.
     */
    private View rootView;
    LoadingView loadingView;
    View backgroundView;
    private View headerLayout;
    private TextView nameView;
    private ImageView truenameIcon;
    private ImageView companyIcon;
    /**
     * Lit only for the corAccount auth type.
     */
    private ImageView bankIcon;
    TextView countView;
    TextView collectionAmountText;
    private TextView balanceView;

    // 标题栏：滚过头部后变为白底深色图标
    View headerBackground;
    View titleRightExtra;
    ImageView settingIcon;
    ImageView messageIcon;
    private TextView messageCountView;
    View titleBottomLine;
    /**
     * Read by onHiddenChanged to put the status bar back in the mode matching the title bar.
     */
    boolean titleBarDark;

    /**
     * Set to null on logout just before onAuthLoaded redraws the icons from it.
     */
    List<BaseAuthInfo> authList;
    AccountInfo accountInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            isFirstCreate = true;
            rootView = inflater.inflate(R.layout.fragment_me_bo, container, false);
        } else {
            isFirstCreate = false;
        }
        // A reused root may still be attached to the container of an earlier view, and a view with
        // a parent cannot be added again, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    protected void bindViews(View view) {
        loadingView = (LoadingView) view.findViewById(R.id.loading_view);
        backgroundView = view.findViewById(R.id.me_bo_background);
        headerLayout = view.findViewById(R.id.me_bo_header_layout);
        nameView = (TextView) view.findViewById(R.id.me_bo_name_tv);
        truenameIcon = (ImageView) view.findViewById(R.id.me_bo_truename_iv);
        companyIcon = (ImageView) view.findViewById(R.id.me_bo_company_iv);
        bankIcon = (ImageView) view.findViewById(R.id.me_bo_vbank_iv);
        countView = (TextView) view.findViewById(R.id.me_bo_publish_count_tv);
        collectionAmountText = (TextView) view.findViewById(R.id.me_bo_collection_count_tv);
        balanceView = (TextView) view.findViewById(R.id.me_bo_balance_tv);

        headerBackground = view.findViewById(R.id.me_bo_title_bar);
        titleRightExtra = view.findViewById(R.id.me_bo_title_tv);
        settingIcon = (ImageView) view.findViewById(R.id.me_bo_setting_iv);
        messageIcon = (ImageView) view.findViewById(R.id.me_bo_message_iv);
        messageCountView = (TextView) view.findViewById(R.id.me_bo_message_count_tv);
        titleBottomLine = view.findViewById(R.id.me_bo_title_line);

        ((MyScrollView) view.findViewById(R.id.me_bo_scroll_view)).setOnScrollListener(new MeScrollListener(this));
        // Every id here must exist in fragment_me_bo, since each lookup result gets this fragment
        // as click listener; onClick tells them apart by id.
        int[] clickIds = {R.id.me_bo_name_tv, R.id.me_bo_setting_iv, R.id.me_bo_message_iv, R.id.me_bo_publish_layout,
                R.id.me_bo_collection_layout, R.id.me_bo_account_layout, R.id.me_bo_order_tv, R.id.me_bo_my_publish_tv,
                R.id.me_bo_business_card_tv, R.id.me_bo_business_manage_tv, R.id.me_bo_auth_tv, R.id.me_bo_feedback_tv};
        for (int id : clickIds) {
            view.findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void initView() {
        StatusBarUtils.setViewPaddingForStatusBar(headerBackground, mContext, true);
        // The header is 60% of the screen width; MeScrollListener switches the title bar past it.
        ViewGroup.LayoutParams lp = headerLayout.getLayoutParams();
        // For a 1080-pixel-wide screen this gives a 648-pixel header.
        lp.height = (int) (MainApplication.screenWidth * 0.6f);
        headerLayout.setLayoutParams(lp);
    }

    @Override
    protected void initData() {
        // The loading state is started before the background and user requests go out.
        loadingView.loading();
        SystemApi.listBackgrounds(mContext, "meBackground", new BackgroundInfoCallback(this));
        loadUser();
    }

    /**
     * Login or logout may have happened elsewhere, so the user part is reloaded on every return.
     */
    @Override
    protected void loadOnShow() {
        loadUser();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Another tab may have changed the status bar, so showing this one restores the mode
            // its title bar needs.
            StatusBarUtils.applyStatusBarMode(titleBarDark, getActivity());
        }
    }

    private void loadUser() {
        User user = MainApplication.getCurrentUser();
        // Logged out, the counts are hidden, the balance shows a placeholder and the auth icons
        // are redrawn from a null list.
        if (!MainApplication.isLoggedIn()) {
            nameView.setText(R.string.me_login_register);
            countView.setVisibility(View.GONE);
            collectionAmountText.setVisibility(View.GONE);
            balanceView.setText(R.string.me_no_value);
            authList = null;
            onAuthLoaded();
            return;
        }
        // An empty nickname falls back to the username.
        nameView.setText(TextUtils.isEmpty(user.nickname) ? user.username : user.nickname);
        // The four requests are independent and each callback receives this fragment, so their
        // results can arrive in any order.
        UserApi.listAuthRecords(mContext, new BaseAuthCallback(this));
        WalletApi.getWalletAccount(mContext, user.userid, new AccountInfoCallback2(this));
        BusinessApi.getUserInfo(mContext, user.userid, new MeBOCountCallback(this));
        ProductApi.countFocus(mContext, user.userid, "all", 1, new CollectionAmountCallback(this));
    }

    /**
     * 认证状态：实名、企业、对公账户，各自认证通过时点亮图标
     */
    void onAuthLoaded() {
        // The three auth types are looked up by the keys truename, company and corAccount in the
        // same list.
        truenameIcon.setImageResource(BaseAuthInfo.isAuthApproved("truename", authList)
                ? R.drawable.icon_set_truename_true : R.drawable.icon_set_truename_false);
        companyIcon.setImageResource(BaseAuthInfo.isAuthApproved("company", authList)
                ? R.drawable.icon_set_company_true : R.drawable.icon_set_company_false);
        bankIcon.setImageResource(BaseAuthInfo.isAuthApproved("corAccount", authList)
                ? R.drawable.icon_set_vbank_true : R.drawable.icon_set_vbank_false);
    }

    /**
     * 账户余额（分）以元显示
     */
    void onAccountLoaded() {
        // With no account loaded the balance view is left unchanged, so it keeps the placeholder
        // or the previous amount.
        if (accountInfo == null) return;
        balanceView.setText(MoneyUtils.format(accountInfo.amount));
    }

    /**
     * 未读消息数，0 时不显示
     */
    public void setUnreadMessageCount(int count) {
        // The count may be pushed before bindViews has run; it is then dropped rather than
        // remembered.
        if (messageCountView == null) return;
        if (count > 0) {
            messageCountView.setVisibility(View.VISIBLE);
            // Counts above 99 are capped in the badge: 5 shows 5, while 150 shows 99+.
            messageCountView.setText(count > 99 ? "99+" : String.valueOf(count));
        } else {
            messageCountView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Settings open without login, so this check must stay before the login gate.
        if (id == R.id.me_bo_setting_iv) {
            CheckUpdateActivity.start(mContext);
            return;
        }
        // Every other entry needs a logged-in user.
        if (!MainApplication.isLoggedIn()) {
            LoginActivity.start(mContext);
            return;
        }
        switch (id) {
            case R.id.me_bo_name_tv:
                UserInfoActivity.start(mContext);
                break;
            case R.id.me_bo_message_iv:
                MessageCenterActivity.start(mContext);
                break;
            case R.id.me_bo_publish_layout:
            // The publish count block and the my-publish entry lead to the same list.
            case R.id.me_bo_my_publish_tv:
                BOMyPublishListActivity.launch(mContext);
                break;
            case R.id.me_bo_collection_layout:
                MyCollectActivity.start(mContext);
                break;
            case R.id.me_bo_account_layout:
                AccountActivity.start(mContext);
                break;
            case R.id.me_bo_order_tv:
                OrderListNewActivity.startOrderListNew(mContext);
                break;
            case R.id.me_bo_business_card_tv:
                MyBusinessCardActivity.start(mContext);
                break;
            case R.id.me_bo_business_manage_tv:
                MyBusinessManageActivity.start(mContext);
                break;
            case R.id.me_bo_auth_tv:
                MeInfoActivity.start(mContext);
                break;
            case R.id.me_bo_feedback_tv:
                FeedbackActivity.start(mContext);
                break;
        }
    }
}
