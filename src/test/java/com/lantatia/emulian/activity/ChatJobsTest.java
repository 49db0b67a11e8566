/*
 * Drives the on-line question chat end to end under Robolectric. An asker logs in, and the say
 * helper posts his question into a chat through ChatApi. A second user then logs in, opens the
 * question tab of the message centre, taps the row and reaches ChatActivity, where history,
 * sending and incoming words are checked. The say helper briefly puts the asker's token on the
 * shared current-user object and puts it back once the call returns. The offline case runs inside
 * Jobs.offline, and only afterwards, with the network back, checks that the server holds no row
 * with the unsent words.
 */
package com.lantatia.emulian.activity;

import static com.lantatia.emulian.Jobs.click;
import static com.lantatia.emulian.Jobs.server;
import static com.lantatia.emulian.Jobs.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.Jobs;
import com.lantatia.emulian.activity.message.MessageCenterActivity;
import com.lantatia.emulian.activity.message.MessageCenterJobsTest;
import com.lantatia.emulian.api.ChatApi;
import com.lantatia.emulian.bean.User;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.fragment.QaChatFragment;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The on-line questions of the message centre and the chat with the asker: history, send, new words. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    @Test
    public void aQuestionOpensTheChatWhereTheUserAnswersAndSeesWhatComesNext() {
        // The asker logs in first, and his name and token are kept in locals because the later
        // login replaces the current user.
        User asker = Jobs.login("13826000121");
        String askerName = asker.username, askerToken = asker.mb_token;
        User me = Jobs.login("13826000122");
        // The chat id is the asker's name with a "qa-" prefix, and the server rows are matched
        // against this same id further down.
        String chatId = "qa-" + askerName;
        // At this point the second user is the current one, so say lends the asker's token for
        // this single call.
        say(askerToken, chatId, askerName, me.username, "樟子松板材有现货吗");

        MessageCenterActivity centre = MessageCenterJobsTest.fromHomeBell();
        // Tab index 3 is the on-line question tab, passed together with its tag constant.
        QaChatFragment questions = (QaChatFragment) MessageCenterJobsTest.tab(centre, 3, MessageCenterActivity.TAB_QA_ONLINE);
        // Waits for the first load to put exactly the one question into the fragment's data list.
        until(() -> questions.dataList.size() == 1);
        // The header count is added so that data position 0 maps to the first row under any list
        // headers.
        View row = Jobs.row(questions.refreshView.getRefreshableView(), questions.refreshView.getRefreshableView().getHeaderViewsCount() + 0);
        assertEquals(askerName, ((TextView) row.findViewById(R.id.name_tv)).getText().toString());
        assertEquals("樟子松板材有现货吗", ((TextView) row.findViewById(R.id.msg_tv)).getText().toString());

        MessageCenterJobsTest.tapRow(questions, 0);
        ChatActivity chat = Jobs.next(centre, ChatActivity.class);
        assertEquals(askerName, chat.getTitle().toString());
        // The history loads with only the question in it, and selfmsg 0 marks a word from the
        // other party.
        until(() -> chat.chatList.size() == 1);
        assertEquals("樟子松板材有现货吗", chat.chatList.get(0).word);
        assertEquals(0, chat.chatList.get(0).selfmsg);

        // blank words can't be sent
        assertFalse(chat.sendButton.isEnabled());
        // Three spaces still leave the button disabled, so text made only of whitespace counts as
        // blank.
        Jobs.type(chat, R.id.edit_text, "   ");
        assertFalse(chat.sendButton.isEnabled());
        Jobs.type(chat, R.id.edit_text, "有，一百方");
        click(chat.sendButton);
        // A sent word is appended with selfmsg 1, and the edit box is emptied afterwards.
        until(() -> chat.chatList.size() == 2);
        assertEquals(1, chat.chatList.get(1).selfmsg);
        assertEquals("", chat.editText.getText().toString());
        // The server's chat table must hold the sent word under the same chat id, addressed to the
        // asker.
        assertTrue(server().rows("chat").stream().anyMatch(m -> "有，一百方".equals(m.get("word"))
                && chatId.equals(m.get("chatid")) && askerName.equals(m.get("to"))));

        // what the asker says next comes in while the chat is open
        say(askerToken, chatId, askerName, me.username, "明天去看货");
        // The asker's next word reaches the chat that is already open, growing the list to three
        // without reopening it.
        until(() -> chat.chatList.size() == 3);
        assertEquals("明天去看货", chat.chatList.get(2).word);
        assertEquals(0, chat.chatList.get(2).selfmsg);
    }

    @Test
    public void withoutNetworkTheQuestionsShowTheErrorAndTheChatSaysSo() {
        User me = Jobs.login("13826000123");
        Jobs.offline(() -> {
            MessageCenterActivity centre = MessageCenterJobsTest.fromHomeBell();
            QaChatFragment questions = (QaChatFragment) MessageCenterJobsTest.tab(centre, 3, MessageCenterActivity.TAB_QA_ONLINE);
            // With no network, the question tab ends on its error text view.
            until(() -> questions.getView().findViewById(R.id.loading_view_err_tv).getVisibility() == View.VISIBLE);

            // The chat is started straight from an intent, because no question row loaded;
            // key_chat_id and key_to_user carry the chat id and the receiver.
            ChatActivity chat = Jobs.start(ChatActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                    .putExtra("key_chat_id", "qa-none").putExtra("key_to_user", "13826000124"));
            // The history request fails, and this shows as a toast.
            until(() -> "获取消息历史失败".equals(Jobs.toast()));
            Jobs.type(chat, R.id.edit_text, "在吗");
            click(chat.sendButton);
            // The wait only ends when the last toast is no longer the history failure, so the send
            // attempt has reported before the list is checked.
            until(() -> chat.sendButton.getVisibility() == View.VISIBLE && !"获取消息历史失败".equals(Jobs.toast()));
            // A failed send leaves the chat list empty.
            assertTrue(chat.chatList.isEmpty());
        });
        // This is checked after leaving offline mode, against the server's chat rows.
        assertTrue(server().rows("chat").stream().noneMatch(m -> "在吗".equals(m.get("word"))));
    }

    /** The other party sends words to the chat through the app's own call, with his session. */
    private static void say(String token, String chatId, String from, String to, String word) {
        // One reference holds either the response body or the failure message, so only a literal
        // "true" response ends the wait below.
        AtomicReference<String> reply = new AtomicReference<>();
        User current = MainApplication.getCurrentUser();
        String mine = current.mb_token;
        // The token swap changes the shared current-user object in place.
        current.mb_token = token;
        ChatApi.sendMessage(RuntimeEnvironment.getApplication(), chatId, from, to, word, new HttpRequests.Callback() {
            @Override
            public void onSuccess(String response) {
                reply.set(response);
            }

            @Override
            public void onFail(String msg) {
                reply.set(msg);
            }
        });
        // The token is put back before waiting, so every later step runs as the logged-in user
        // again.
        current.mb_token = mine;
        until(() -> "true".equals(reply.get()));
    }
}
