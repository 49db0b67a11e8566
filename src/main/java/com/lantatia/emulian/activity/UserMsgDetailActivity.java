/*
 * Shows one message passed in as a Serializable MessageInfo extra. Its title becomes the screen
 * title and its content fills the text view. The call button shows only when the message has a
 * phone number. start() puts the extra under KEY_INFO, and initData reads it from there.
 */
package com.lantatia.emulian.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.MessageInfo;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserMsgDetailActivity extends BaseActivity {
    private static final String KEY_INFO = "key_info";
    private TextView contentTv;
    private TextView callBtn;

    MessageInfo messageInfo;

    @Override
    protected void findViews() {
        contentTv = (TextView) findViewById(R.id.user_msg_tv);
        callBtn = (TextView) findViewById(R.id.call_btn);
        // The listener is attached here. initData later decides whether the button is visible.
        callBtn.setOnClickListener(new UserMsgPhoneClickListener(this));
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        // The KEY_INFO extra must be present, because the next lines read messageInfo fields
        // directly.
        messageInfo = (MessageInfo) getIntent().getSerializableExtra(KEY_INFO);
        setTitle(messageInfo.title);
        String content = messageInfo.content;
        // The button is GONE when StringUtils.isEmpty reports the phone as empty, and VISIBLE
        // otherwise.
        callBtn.setVisibility(StringUtils.isEmpty(messageInfo.phone) ? View.GONE : View.VISIBLE);
        contentTv.setText(content);
    }

    @Override
    protected void setContentView() {
        // The layout supplies user_msg_tv and call_btn, which findViews looks up.
        setContentView(R.layout.activity_user_msg_detail);
    }

    public static void start(Context context, MessageInfo info) {
        // The MessageInfo is stored under KEY_INFO, the key initData reads back.
        Intent intent = new Intent(context, UserMsgDetailActivity.class);
        intent.putExtra(KEY_INFO, info);
        context.startActivity(intent);
    }

    private static List<String> extractPhoneNumbers(String content) {
        List<String> phones = new ArrayList<>();
        Pattern p = Pattern.compile("(\\d{11})");
        Matcher m = p.matcher(content);
        while (m.find()) {
            String phone = m.group(1);
            phones.add(phone);
        }
        return phones;
    }
}
