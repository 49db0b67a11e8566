/*
 * Gates the publish page on the current user's verification flags. prepare starts a fetch of the
 * user's auth records through UserApi, and startAddGoods reads the vtruename and vcompany fields
 * of MainApplication's current user. Either field equal to "1" opens PublishSourceActivity;
 * otherwise a dialog offers the real-name verification page.
 */
package com.lantatia.emulian.utils;

import android.app.Dialog;
import android.content.Context;

import com.lantatia.emulian.activity.auth.UserAuthActivity;
import com.lantatia.emulian.activity.publish.PublishSourceActivity;
import com.lantatia.emulian.api.UserApi;
import com.lantatia.emulian.bean.BaseAuthInfo;
import com.lantatia.emulian.bean.User;
import com.lantatia.emulian.core.MainApplication;

import java.util.List;

/**
 * 发布货源的入口。通过实名认证或企业认证的用户进入发布页，其他用户先去实名认证。
 * 调用方保证已登录。
 */
public class AddGoodsHelper {

    /** 最近一次取到的认证记录，由 AuthResultCallback 写入，同时更新当前用户的认证标志 */
    static List<BaseAuthInfo> authInfos;

    /** 预先取当前用户的认证状态，使之后的发布判断用上最新结果 */
    public static void prepare(Context context) {
        // The records are handled by AuthResultCallback; startAddGoods itself reads only the user
        // object, not this list.
        UserApi.listAuthRecords(context, new AuthResultCallback());
    }

    /** 发布货源：已认证时打开发布页，否则提示去实名认证 */
    public static void startAddGoods(final Context context) {
        User user = MainApplication.getCurrentUser();
        // "1".equals treats a null flag as not verified instead of throwing.
        if ("1".equals(user.vtruename) || "1".equals(user.vcompany)) {
            PublishSourceActivity.start(context);
            return;
        }
        DialogHelper.showConfirmDialog(context, "提示", "您还未进行实名认证，不能发布货源", "进行实名认证", "取消",
                new DialogHelper.OnConfirmListener() {
                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onSure(Dialog dialog) {
                        UserAuthActivity.start(context, "truename");
                        dialog.dismiss();
                    }
                });
    }
}
