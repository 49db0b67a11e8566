/*
 * Handles the "personal homepage" button on a purchase's details. If someone is logged in, it
 * opens the publisher's user center by the purchase's userId; otherwise it sends the viewer to the
 * login screen.
 */
package com.lantatia.emulian.adapter;

import android.view.View;

import com.lantatia.emulian.action.ActionRouter;
import com.lantatia.emulian.activity.LoginActivity;
import com.lantatia.emulian.bean.PurchaseInfo;
import com.lantatia.emulian.core.MainApplication;

/**
 * 采购信息详情页,"个人主页"的按钮点击事件
 */
class UserInfoClickListener2 implements View.OnClickListener {

    private final PurchaseAdapter owner;
    private final PurchaseInfo purchase;

    UserInfoClickListener2(PurchaseAdapter adapter, PurchaseInfo purchase) {
        owner = adapter;
        this.purchase = purchase;
    }

    @Override
    public void onClick(View v) {
        if (MainApplication.isLoggedIn())
            ActionRouter.openUserCenter(owner.context, purchase.userId);
        else
            LoginActivity.start(owner.context);
    }
}
