/*
 * Handler callback that draws the current user's profile on the user info screen from messages
 * sent to the activity's handler. Message 101 fills the nickname, phone, email, gender and
 * QQ/WeChat binding icons, and starts the auth request; message 102 loads only the avatar through
 * Fresco. Both read the user from MainApplication when the message is handled, so they show the
 * latest stored user; other codes are ignored.
 */
package com.lantatia.emulian.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.User;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.model.GenderFormatter;
import com.lantatia.emulian.utils.FrescoUtil;

class UserInfoHandlerCallback implements Handler.Callback {
    final UserInfoActivity activity;

    UserInfoHandlerCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 101: {
                User user = MainApplication.getCurrentUser();
                activity.nicknameTv.setText(user.nickname);
                // TextUtils.isEmpty covers both null and "", so either one shows the bind-phone
                // prompt instead of a number.
                if (TextUtils.isEmpty(user.mobile)) {
                    activity.phoneTv.setText(activity.getString(R.string.bind_phone));
                } else {
                    activity.phoneTv.setText(user.mobile);
                }
                // 以占位域名结尾的邮箱显示为未绑定
                if (user.email.endsWith("@mail.example")) {
                    activity.emailTv.setText(R.string.bind_email);
                } else {
                    activity.emailTv.setText(user.email);
                }
                activity.genderTv.setText(GenderFormatter.format(user.gender));
                activity.requestAuth();
                // Each binding icon switches between its true and false drawable based on isBindQQ
                // and isBindWeChat.
                activity.bindQqIv.setImageResource(user.isBindQQ() ? R.drawable.icon_set_qq_true : R.drawable.icon_set_qq_false);
                activity.bindWeixinIv.setImageResource(user.isBindWeChat() ? R.drawable.icon_set_weixin_true : R.drawable.icon_set_weixin_false);
                break;
            }
            case 102:
                User user = MainApplication.getCurrentUser();
                FrescoUtil.setImageUrl(activity.iconView, user.thumb);
                break;
        }
        return true;
    }
}
