/*
 * Shows whether the current account has WeChat and QQ linked, and lets the user link WeChat.
 * initData reloads the user detail through BindAccountCallback, which leads to either
 * showBoundUser or showUnbound. The bind button starts a WeChat profile fetch through ShareUtil,
 * and RemoteUserBindCallback receives the result. bindThirdParty and loginByWechat are
 * package-visible so those callbacks can drive the later steps. The QQ row is only displayed, from
 * the cached current user, and has no action of its own.
 */
package com.lantatia.emulian.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.api.UserApi;
import com.lantatia.emulian.bean.RemoteUser;
import com.lantatia.emulian.bean.User;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.utils.ShareUtil;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 绑定QQ/微信：显示当前账号关联的微信，未关联时可授权微信并绑定到当前账号
 */
public class BindWeChatAndQQActivity extends BaseActivity {
    private ImageView wechatIcon;
    private TextView wechatNameView;
    private TextView wechatStateView;
    /**
     * Hidden once WeChat is shown as bound and visible again when unbound, so it can only be
     * tapped from the unbound state.
     */
    private TextView bindButton;
    private ImageView qqIcon;
    private TextView qqStateView;

    public static void start(Context context) {
        context.startActivity(new Intent(context, BindWeChatAndQQActivity.class));
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_bind_wechat_qq);
    }

    @Override
    protected void findViews() {
        wechatIcon = (ImageView) findViewById(R.id.bind_wechat_iv);
        wechatNameView = (TextView) findViewById(R.id.bind_wechat_name_tv);
        wechatStateView = (TextView) findViewById(R.id.bind_wechat_state_tv);
        bindButton = (TextView) findViewById(R.id.bind_wechat_btn);
        qqIcon = (ImageView) findViewById(R.id.bind_qq_iv);
        qqStateView = (TextView) findViewById(R.id.bind_qq_state_tv);
    }

    @Override
    protected void initViews() {
        setTitle(R.string.bind_account_title);
        // The activity is its own click listener, and onClick filters by view id.
        bindButton.setOnClickListener(this);
    }

    /**
     * 刷新当前用户，BindAccountCallback 据 isRelation 决定显示已关联的微信还是未绑定
     */
    @Override
    protected void initData() {
        waitingSomething(getString(R.string.loading));
        // Uses the userid of the cached current user, so a current user must already be set before
        // this screen opens.
        UserApi.requestUserDetail(mContext, MainApplication.getCurrentUser().userid, new BindAccountCallback(this));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.bind_wechat_btn) {
            // Passes true so the fetched WeChat profile is bound at once rather than only
            // displayed.
            authorizeWeChat(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The WeChat authorization started by ShareUtil returns its result to this activity, so
        // UMShareAPI must get it forwarded here or the share callbacks would not fire.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 取微信的用户资料；bindDirectly 为 true 时拿到后绑定到当前账号，否则只显示出来
     */
    final void authorizeWeChat(boolean bindDirectly) {
        ShareUtil.fetchUserInfo(this, SHARE_MEDIA.WEIXIN, new RemoteUserBindCallback(this, bindDirectly));
    }

    /**
     * 把第三方账号绑定到当前登录的账号（status 1），BindLoginCallback 处理结果
     */
    final void bindThirdParty(RemoteUser user) {
        // Sends the current user's mobile, an empty second argument and status 1, with the login
        // site, openid and unionid taken from the fetched profile.
        UserApi.requestThirdPartyLogin(mContext, MainApplication.getCurrentUser().mobile, "", user.loginSite,
                user.openid, user.unionid, 1, new BindLoginCallback(this, user));
    }

    /**
     * 绑定成功后用微信账号重新登录，刷新当前用户
     */
    final void loginByWechat(RemoteUser user) {
        waitingSomething("正在登录...");
        // Reuses BindAccountCallback, so after binding the screen is redrawn the same way as in
        // initData.
        UserApi.requestBindThirdParty(mContext, user.openid, user.unionid, new BindAccountCallback(this));
    }

    final void showBoundUser(RemoteUser user) {
        wechatIcon.setImageResource(R.drawable.icon_set_weixin_true);
        wechatNameView.setText(user.nickname);
        wechatStateView.setText(R.string.bind_state_done);
        bindButton.setVisibility(View.GONE);
        // Both display paths end here, so the QQ row is refreshed whenever the WeChat row is.
        showQQState();
    }

    final void showUnbound() {
        wechatIcon.setImageResource(R.drawable.icon_set_weixin_false);
        wechatNameView.setText("");
        wechatStateView.setText(R.string.bind_state_none);
        bindButton.setVisibility(View.VISIBLE);
        showQQState();
    }

    private void showQQState() {
        User user = MainApplication.getCurrentUser();
        // Reads the cached current user, not the server response, so the QQ row reflects whatever
        // MainApplication holds at this moment.
        qqIcon.setImageResource(user.isBindQQ() ? R.drawable.icon_set_qq_true : R.drawable.icon_set_qq_false);
        qqStateView.setText(user.isBindQQ() ? R.string.bind_state_done : R.string.bind_state_none);
    }
}
