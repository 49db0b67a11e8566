/*
 * Hosts the form for one auth type, chosen by the type extra: truename, company or corAccount.
 * initViews reads the type and sets the title, and loadAuthInfo requests the saved info for that
 * type through AuthInfoCallback. showAuthFragment and updateStateIcon put in the matching form
 * fragment and status icon. The options menu switches between truename and company and reloads;
 * corAccount has no switch. The activity closes when AuthConfirmCallback posts AuthResultEvent
 * after a successful submission.
 */
package com.lantatia.emulian.activity.auth;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.baas.tbk884.R;
import com.lantatia.emulian.api.UserApi;
import com.lantatia.emulian.bean.BaseAuthInfo;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.event.AuthResultEvent;
import com.lantatia.emulian.fragment.auth.AuthCompanyFragment;
import com.lantatia.emulian.fragment.auth.AuthCorAccountFragment;
import com.lantatia.emulian.fragment.auth.AuthTrueNameFragment;
import com.lantatia.emulian.fragment.auth.BaseAuthFragment;
import com.lantatia.emulian.utils.DialogHelper;
import com.lantatia.emulian.view.LoadingView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserAuthActivity extends BaseActivity {
    /**
     * Extra key read in initViews; start must write the same one.
     */
    private static String extraKeyType = "_type";

    ImageView stateIcon;
    LoadingView loadingView;

    /**
     * Saved info for the current type; null until set, which onBackPressed and updateStateIcon
     * both check.
     */
    BaseAuthInfo authInfo;
    String authType;

    public static void start(Context context, String type) {
        Intent intent = new Intent(context, UserAuthActivity.class);
        intent.putExtra(extraKeyType, type);
        context.startActivity(intent);
    }

    @Override
    protected void findViews() {
        loadingView = (LoadingView) findViewById(R.id.loading_view);
        stateIcon = (ImageView)findViewById(R.id.state_iv);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_user_auth);
        // Pairs with the unregister in onDestroy. The activity must stay registered while the
        // confirm screen submits, so that the result event reaches it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        // loadAuthInfo sends authType, which initViews reads from the intent, so this depends on
        // initViews having already run.
        loadAuthInfo();
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        mToolbar.setNavigationOnClickListener(new AuthBackClickListener(this));
    }

    @Override
    protected void initViews() {
        authType = getIntent().getStringExtra(extraKeyType);
        // A null type extra would throw NullPointerException in this String switch; an unknown
        // type leaves the title unchanged.
        switch (authType) {
            case "truename":
                setTitle(R.string.auth_truename);
                break;
            case "company":
                setTitle(R.string.auth_company);
                break;
            case "corAccount":
                setTitle(R.string.auth_vbank);
                break;
        }
        // INVISIBLE rather than GONE keeps the icon in layout and measured, so the posted
        // positioner reads a real measured height.
        stateIcon.setVisibility(View.INVISIBLE);
        loadingView.setRetryListener(new UserAuthRetryListener(this));
        // Posting defers the positioning until after the view has been laid out.
        stateIcon.post(new UserAuthIconPositioner(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthCommitSuc(AuthResultEvent event) {
        finish();
    }

    @Override
    public void onBackPressed() {
        // With info loaded and status 0, leaving goes through a confirmation dialog; with no info
        // or any other status it closes at once.
        if (authInfo != null && authInfo.status == 0) {
            confirmExit();
        } else {
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.auth_menu, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Ignored while a load is in flight, so a second request is not started over the first.
        if (R.id.action_auth == item.getItemId() && !loadingView.isLoading()) {
            // truename flips to company; anything else flips to truename, though
            // onPrepareOptionsMenu hides the item for corAccount.
            if ("truename".equals(authType)) {
                authType = "company";
                setTitle(R.string.auth_company);
            } else {
                authType = "truename";
                setTitle(R.string.auth_truename);
            }
            loadAuthInfo();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.action_auth);
        // The item is titled with the type it switches to: on truename it shows company, and the
        // reverse.
        if ("truename".equals(authType)) {
            item.setVisible(true);
            item.setTitle(getString(R.string.auth_company));
            item.setTitleCondensed(getString(R.string.auth_company));
        } else if ("company".equals(authType)) {
            item.setVisible(true);
            item.setTitle(getString(R.string.auth_truename));
            item.setTitleCondensed(getString(R.string.auth_truename));
        } else {
            item.setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * 请求认证详情
     */
    final void loadAuthInfo() {
        loadingView.loading();
        UserApi.requestAuthByType(mContext, authType, new AuthInfoCallback(this));
        // Forces the menu to prepare again, so its title and visibility follow the new authType.
        invalidateOptionsMenu();
    }

    /**
     * 显示认证页面
     */
    final void showAuthFragment() {
        FragmentTransaction transaction = (getSupportFragmentManager()).beginTransaction();
        BaseAuthFragment fragment = null;
        // An unknown type leaves fragment null and the container unchanged.
        switch (authType) {
            case "truename":
                fragment = AuthTrueNameFragment.newInstance(authInfo);
                break;
            case "company":
                fragment = AuthCompanyFragment.newInstance(authInfo);
                break;
            case "corAccount":
                fragment = AuthCorAccountFragment.newInstance(authInfo);
                break;
        }
        if (fragment != null) {
            // replace swaps out the form from a previous type, so switching through the menu does
            // not stack fragments.
            transaction.replace(R.id.fragment_container, fragment);
            transaction.commit();
        }
    }

    /**
     * 更新状态图标
     */
    final void updateStateIcon() {
        if (authInfo == null) {
            return;
        }
        // Status 1 shows the failed icon, 2 the verifying icon and 3 the approved icon; 0 and any
        // other value hide it with GONE.
        switch (authInfo.status) {
            case 1:
                stateIcon.setImageResource(R.drawable.icon_auth_failed);
                stateIcon.setVisibility(View.VISIBLE);
                break;
            case 2:
                stateIcon.setImageResource(R.drawable.icon_auth_verifying);
                stateIcon.setVisibility(View.VISIBLE);
                break;
            case 3:
                stateIcon.setImageResource(R.drawable.icon_auth_approved);
                stateIcon.setVisibility(View.VISIBLE);
                break;
            default:
                stateIcon.setVisibility(View.GONE);
                break;
        }
    }

    protected void confirmExit() {
        // The user's answer in the dialog goes to AuthDialogCallback.
        DialogHelper.showConfirmDialog(mContext,
                getString(R.string.auth_cancel_confirm),
                getString(R.string.auth_close_input_tips),
                getString(R.string.auth_close),
                getString(R.string.auth_close_no), new AuthDialogCallback(this));
    }
}
