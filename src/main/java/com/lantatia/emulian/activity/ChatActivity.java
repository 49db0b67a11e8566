/*
 * Chat screen between the current user and one other user for a given chat id. On start it loads
 * the history and then sends a first NEW_MSG_WHAT message to a handler, whose messages
 * ChatHandlerCallback handles. pollNewMessages cancels requests under newMsgTag before creating a
 * fresh one under that tag. While a message is being sent, a progress bar takes the place of the
 * send button. The static isForeground flag is true from initData until onDestroy.
 */
package com.lantatia.emulian.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.adapter.ChatAdapter;
import com.lantatia.emulian.api.ChatApi;
import com.lantatia.emulian.bean.ChatInfo;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.net.HttpHelper;

import java.util.ArrayList;
import java.util.List;

public class ChatActivity extends BaseActivity {

    private static String chatIdKey = "key_chat_id";
    private static String toUserKey = "key_to_user";

    /**
     * What code of the polling message; onDestroy removes any pending ones.
     */
    private static final int NEW_MSG_WHAT = 0x65;
    private static String newMsgTag = "get_new_msg_tag";

    private String chatId;
    private String toUser;

    private ListView listView;
    EditText editText;
    TextView sendButton;
    ProgressBar sendProgress;

    List<ChatInfo> chatList;
    ChatAdapter chatAdapter;

    /**
     * Created with the thread that builds the activity, so its messages are handled on that thread
     * by ChatHandlerCallback.
     */
    Handler mHandler = new Handler(new ChatHandlerCallback(this));

    static int pollIntervalMs = 3000;
    /**
     * Static, so other classes can read it to tell whether a chat screen is open.
     */
    static boolean isForeground = false;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_chat);
    }

    public static void start(Context context, String chatId, String to) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra(chatIdKey, chatId);
        intent.putExtra(toUserKey, to);
        context.startActivity(intent);
    }

    @Override
    protected void findViews() {
        listView = (ListView) findViewById(R.id.listView);
        editText = (EditText) findViewById(R.id.edit_text);
        sendButton = (TextView) findViewById(R.id.send_btn);
        sendProgress = (ProgressBar) findViewById(R.id.send_pb);
    }

    @Override
    protected void initData() {
        chatId = getIntent().getStringExtra(chatIdKey);
        toUser = getIntent().getStringExtra(toUserKey);

        isForeground = true;
        setTitle(toUser);

        loadMessages();
        mHandler.sendEmptyMessage(NEW_MSG_WHAT);
    }

    @Override
    protected void initViews() {
        chatList = new ArrayList<>();
        chatAdapter = new ChatAdapter(this, chatList);

        listView.setAdapter(chatAdapter);

        editText.addTextChangedListener(new ChatInputWatcher(this));

        sendProgress.setVisibility(View.GONE);
        // The button starts out disabled; ChatInputWatcher receives the edit text changes.
        sendButton.setEnabled(false);
        sendButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_btn :
                // The text is trimmed, so input made only of whitespace counts as empty and is
                // refused with a toast.
                String msg = editText.getText().toString().trim();
                if (msg.equals("")) {
                    toast("不能发送空内容");
                } else {
                    sendMessage(msg);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending poll messages are removed so the handler no longer calls back into the destroyed
        // activity.
        mHandler.removeMessages(NEW_MSG_WHAT);
        isForeground = false;
    }

    private void sendMessage(final String msg) {
        // The progress bar replaces the send button until ChatSendCallback, which also receives
        // the message text, handles the reply.
        sendProgress.setVisibility(View.VISIBLE);
        sendButton.setVisibility(View.INVISIBLE);
        ChatApi.sendMessage(this, chatId, MainApplication.getCurrentUser().username, toUser, msg,
                new ChatSendCallback(this, msg));
    }

    private void loadMessages() {
        ChatApi.loadChatList(this, chatId, MainApplication.getCurrentUser().username, toUser, new ChatHistoryCallback(this));
    }

    final void pollNewMessages(){
        HttpHelper.getInstance().cancelRequests(newMsgTag);
        ChatApi.createChat(this, chatId, MainApplication.getCurrentUser().username, toUser, newMsgTag, new ChatHistoryCallback2(this));
    }
}
