/*
 * Shows the current user's ledger of transactions below a header, built on a list base class that
 * this class supplies with a URL, a userId parameter, a response type and a LedgerAdapter over the
 * shared items list. Pull-to-refresh and paging are both switched off, so the list only changes
 * through requestData calls. One such call is onBindCardSuc, which reloads the list whenever a
 * WithdrawSucEvent is posted. The toolbar starts in the transparent style chosen in initViews, and
 * initData attaches a scroll listener bound to this activity.
 */
package com.lantatia.emulian.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;

import com.baas.tbk884.R;
import com.lantatia.emulian.adapter.LedgerAdapter;
import com.lantatia.emulian.bean.LedgerInfo;
import com.lantatia.emulian.core.ApiEndpoints;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.model.EmptyViewType;
import com.lantatia.emulian.event.WithdrawSucEvent;
import com.lantatia.emulian.fragment.AccountHeaderFragment;
import com.lantatia.emulian.net.RequestParams;
import com.lantatia.emulian.utils.StatusBarUtils;

import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountActivity extends BasePullToRefreshListViewActivity<LedgerInfo> {

    private AccountHeaderFragment headerFragment;

    // true: transparent bar with white text over the header; false: plain white bar
    void applyToolbarStyle(boolean isDark) {
        if (isDark) {
            // Of the two branches, only this one calls makeStatusBarTransparent; the light branch
            // changes the bar colours but makes no call to undo transparency.
            StatusBarUtils.applyStatusBarMode(false, this);
            StatusBarUtils.makeStatusBarTransparent(this);
            mBarLayout.setBackgroundColor(getResources().getColor(R.color.none));
            mToolbar.setNavigationIcon(R.drawable.icon_arrow_back_new);
            mToolbar.setTitleTextAppearance(mContext, R.style.toolbar_text_white_style);
            toolbarShadow.setVisibility(View.GONE);
        } else {
            StatusBarUtils.applyStatusBarMode(true, this);
            mBarLayout.setBackgroundColor(getResources().getColor(R.color.white));
            mToolbar.setNavigationIcon(R.drawable.icon_arrow_back);
            mToolbar.setTitleTextAppearance(mContext, R.style.toolbar_text_black_style);
            toolbarShadow.setVisibility(View.VISIBLE);
        }
    }

    public static void start(Context packageContext) {
        packageContext.startActivity(new Intent(packageContext, AccountActivity.class));
    }

    @Override
    protected EmptyViewType getEmptyMode() {
        return EmptyViewType.TRANSACTION_LIST;
    }

    @Override
    protected RequestParams createParams() {
        RequestParams args = new RequestParams();
        // Needs a logged-in user, because getCurrentUser() is dereferenced without a null check.
        args.put("userId", MainApplication.getCurrentUser().userid);
        return args;
    }

    @Override
    protected Type getResponseType() {
        return new LedgerListTypeToken(this).getType();
    }

    @Override
    protected String getUrl() {
        return ApiEndpoints.listLedger;
    }

    @Override
    protected void initData() {
        super.initData();
        // The listener is attached after the base initData has run, and it receives this activity.
        this.refreshView.setOnScrollListener(new AccountListScrollListener(this));
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new LedgerAdapter(this.mContext, this.items);
    }

    @Override
    protected void initViews() {
        super.initViews();
        View headerView = getLayoutInflater().inflate(R.layout.layout_account_header, null);
        this.headerFragment = (AccountHeaderFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_account_header);
        // Passing false as isSelectable keeps taps on the header from counting as item clicks, and
        // the header occupies list position 0 ahead of the ledger rows.
        this.listView.addHeaderView(headerView, null, false);
        this.listView.setDividerHeight(0);
        applyToolbarStyle(true);
    }

    @Override
    protected void onDataLoaded() {
        // Runs after a load and always shows the header's no-transactions view, whatever number of
        // items arrived.
        this.headerFragment.setNoTransactionsVisible(true);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_account);
        // Registering here lets onBindCardSuc receive WithdrawSucEvent posts while the activity is
        // registered.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindCardSuc(WithdrawSucEvent event) {
        // ThreadMode.MAIN delivers the event on the UI thread, so the reload can touch the list
        // directly.
        requestData(true);
    }

    @Override
    protected boolean isPullToRefreshEnabled() {
        // Together with isLoadingEnabled, this keeps the list from refreshing by pull or loading
        // further pages.
        return false;
    }

    @Override
    protected boolean isLoadingEnabled() {
        return false;
    }
}
