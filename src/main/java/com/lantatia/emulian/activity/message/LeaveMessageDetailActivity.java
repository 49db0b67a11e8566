/*
 * Shows one private message conversation tied to a posted info item: a header summarising the
 * item, the list of exchanged messages, and reply and call buttons. The entry
 * LeaveMessageSecondInfo arrives as a Serializable intent extra, and initData reads it and calls
 * loadDetail. detailInfo and loadingView are package-visible so helper classes here can reach
 * them. refreshBoInfo and refreshMessages redraw the header and the list from detailInfo. Replies
 * go from ReplyDialogListener to sendReply and then to ReplySendCallback, which reloads the
 * detail.
 */
package com.lantatia.emulian.activity.message;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.activity.BOSourceDetailActivity;
import com.lantatia.emulian.adapter.LeaveMessageDetailAdapter;
import com.lantatia.emulian.api.BusinessApi;
import com.lantatia.emulian.api.UserApi2;
import com.lantatia.emulian.bean.LeaveMessageDetailInfo;
import com.lantatia.emulian.bean.LeaveMessageSecondInfo;
import com.lantatia.emulian.core.AppPrefs;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.event.MessageReadEvent;
import com.lantatia.emulian.utils.DialogHelper;
import com.lantatia.emulian.utils.ListUtils;
import com.lantatia.emulian.utils.PhoneUtils;
import com.lantatia.emulian.utils.StringUtils;
import com.lantatia.emulian.view.LoadingView;
import com.lantatia.emulian.view.RecyclerView.OnItemClickListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class LeaveMessageDetailActivity extends BaseActivity implements OnItemClickListener {

    /**
     * Intent extra key under which start stores the message entry and initData reads it back.
     */
    private static final String messageInfoKey = "key_message_info";
    private RecyclerView recyclerView;
    private RelativeLayout refreshLayout;
    private ImageView refreshImage;
    private LinearLayout boTitleLayout;
    private TextView boInfoTitle;
    private TextView boTypeTv;
    private TextView boLocationTv;
    private TextView boReadingCountTv;
    private TextView boCommendCountTv;
    private TextView boPublishDateTv;
    private LinearLayout bottomLayout;
    private TextView replyBtn;
    private TextView callBtn;
    /**
     * Package-visible so DetailReloadClickListener in this package can switch it back to loading.
     */
    LoadingView loadingView;

    private LeaveMessageDetailAdapter adapter;

    private LeaveMessageSecondInfo messageInfo;
    /**
     * Stays null until a loaded detail is stored here. The header click, call button, sendReply,
     * refreshBoInfo and refreshMessages all dereference it, so each of them needs a completed
     * load.
     */
    LeaveMessageDetailInfo detailInfo;

    /**
     * Backing list handed to the adapter. refreshMessages replaces its contents in place, so the
     * adapter keeps the same list reference.
     */
    private List<LeaveMessageDetailInfo.ConversationMessage> conversationMessages;

    /**
     * Passes messageInfo as a Serializable extra. initData casts it back and dereferences it, so
     * it must not be null.
     */
    public static void start(Context context, LeaveMessageSecondInfo messageInfo) {
        Intent intent = new Intent(context, LeaveMessageDetailActivity.class);
        intent.putExtra(messageInfoKey, messageInfo);
        context.startActivity(intent);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_leave_message_detail);
    }

    @Override
    protected void findViews() {
        recyclerView = (RecyclerView) findViewById(R.id.leave_message_detail_rv);
        refreshLayout = (RelativeLayout) findViewById(R.id.leave_message_detail_refresh_layout);
        refreshImage = (ImageView) findViewById(R.id.leave_message_detail_refresh_iv);
        boTitleLayout = (LinearLayout) findViewById(R.id.leave_message_detail_bo_title_layout);
        boInfoTitle = (TextView) findViewById(R.id.leave_message_detail_bo_info_title);
        boTypeTv = (TextView) findViewById(R.id.leave_message_detail_bo_type_tv);
        boLocationTv = (TextView) findViewById(R.id.leave_message_detail_bo_location_tv);
        boReadingCountTv = (TextView) findViewById(R.id.leave_message_detail_bo_reading_count_tv);
        boCommendCountTv = (TextView) findViewById(R.id.leave_message_detail_bo_commend_count_tv);
        boPublishDateTv = (TextView) findViewById(R.id.leave_message_detail_bo_publish_date_tv);
        bottomLayout = (LinearLayout) findViewById(R.id.leave_message_bottom_layout);
        replyBtn = (TextView) findViewById(R.id.leave_message_reply_btn);
        callBtn = (TextView) findViewById(R.id.leave_message_call_btn);
        loadingView = (LoadingView) findViewById(R.id.loading_view);

        // The activity itself handles these four clicks in onClick. Retry on the loading view goes
        // to DetailReloadClickListener instead.
        refreshLayout.setOnClickListener(this);
        boTitleLayout.setOnClickListener(this);
        replyBtn.setOnClickListener(this);
        callBtn.setOnClickListener(this);
        loadingView.setRetryListener(new DetailReloadClickListener(this));
    }

    @Override
    protected void initData() {
        // Cast back from the Serializable extra written by start. The screen title comes from its
        // toUserName.
        messageInfo = (LeaveMessageSecondInfo) getIntent().getSerializableExtra(messageInfoKey);
        setTitle(messageInfo.toUserName);

        // The loading state is shown only before this first request. The refresh button and a
        // successful reply call loadDetail without it.
        loadingView.loading();
        loadDetail();
    }

    @Override
    protected void initViews() {
        // The list and adapter are created here, and refreshMessages needs both of them to exist.
        conversationMessages = new ArrayList<>();

        adapter = new LeaveMessageDetailAdapter(this, conversationMessages, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leave_message_detail_refresh_layout:
                // Spins the refresh icon two full turns, from 0 to 720 degrees, about its centre
                // over 500 ms while speeding up, and does not keep the final rotation. The reload
                // starts at the same time and is not tied to the animation.
                RotateAnimation rAnim = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                rAnim.setFillAfter(false);
                rAnim.setDuration(500);
                rAnim.setInterpolator(new AccelerateInterpolator());
                refreshImage.startAnimation(rAnim);
                loadDetail();
                break;
            case R.id.leave_message_detail_bo_title_layout:
                // Opens the source item using form_id and form_collection from the loaded detail,
                // with the last argument passed as given.
                BOSourceDetailActivity.start(this, detailInfo.form_id, detailInfo.form_collection, 1007);
                break;
            case R.id.leave_message_reply_btn:
                showReplyDialog();
                break;
            case R.id.leave_message_call_btn:
                // Dials whichever side is not the logged-in user. If the user's id equals
                // from_user, it calls to_user_mobile; otherwise it calls from_user_mobile.
                if (AppPrefs.getUser().userid == detailInfo.from_user) {
                    PhoneUtils.call(mContext, detailInfo.to_user_mobile);
                } else {
                    PhoneUtils.call(mContext, detailInfo.from_user_mobile);
                }
                break;
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        // do nothing
    }

    @Override
    protected void onDestroy() {
        // Posted before super.onDestroy on every exit, whether or not the detail ever loaded.
        EventBus.getDefault().post(new MessageReadEvent("leave_message_read_type"));
        super.onDestroy();
    }

    private void showReplyDialog() {
        Dialog dialog = DialogHelper.showLeaveMessageDialog(this, new ReplyDialogListener(this));
        // Clearing FLAG_ALT_FOCUSABLE_IM lets an input field in the dialog window receive the soft
        // keyboard.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    final void loadDetail() {
        // Requests the conversation using fields of the entry passed in through the intent, with a
        // new LeaveMessageDetailCallback each time. It is called from initData, the refresh
        // button, the retry listener and after a successful reply.
        UserApi2.getInfoMessageDetail(this, messageInfo.form_collection, messageInfo.form_id, messageInfo.to_user, messageInfo.from_user, new LeaveMessageDetailCallback(this));
    }

    final void refreshBoInfo() {
        // When the detail carries no info item, the header is left as it is.
        if (detailInfo.info_detail != null) {
            boInfoTitle.setText(detailInfo.info_detail.title);
            // type must be non-null whenever info_detail is present.
            boTypeTv.setText(detailInfo.info_detail.type.name);
            if (ListUtils.isEmpty(detailInfo.info_detail.location)) {
                boLocationTv.setVisibility(View.GONE);
            } else {
                // Shows only the last location entry. For example, with three entries it shows the
                // name at index 2.
                boLocationTv.setText(detailInfo.info_detail.location.get(detailInfo.info_detail.location.size() - 1).name);
                boLocationTv.setVisibility(View.VISIBLE);
            }
            // Empty like, read or time values display as "0". The read count goes into the
            // bo_read_count format string.
            boCommendCountTv.setText(StringUtils.isEmpty(detailInfo.info_detail.like) ? "0" : detailInfo.info_detail.like);
            boReadingCountTv.setText(String.format(mContext.getString(R.string.bo_read_count), StringUtils.isEmpty(detailInfo.info_detail.read) ? "0" : detailInfo.info_detail.read));
            boPublishDateTv.setText(StringUtils.isEmpty(detailInfo.info_detail.time) ? "0" : detailInfo.info_detail.time);
        }
    }

    final void refreshMessages() {
        // An empty or null message list leaves the currently shown messages untouched instead of
        // clearing them.
        if (ListUtils.isNotEmpty(detailInfo.message)) {
            conversationMessages.clear();
            conversationMessages.addAll(detailInfo.message);
            adapter.notifyDataSetChanged();
            // Jumps to the newest message, which is the last item. With 5 messages that is
            // position 4.
            recyclerView.scrollToPosition(conversationMessages.size() - 1);
        }
    }

    void sendReply(String content, Dialog dialog) {
        // Shows the waiting indicator, which ReplySendCallback ends on failure.
        waitingSomething(getString(R.string.working));
        int userId = AppPrefs.getUser().userid;
        // Sends the conversation's original from_user and to_user unchanged, plus the logged-in
        // user's id. The open dialog goes to ReplySendCallback so it can be closed after success.
        BusinessApi.sendPrivateMessage(mContext, content, detailInfo.from_user, detailInfo.to_user, detailInfo.form_id, detailInfo.form_collection, userId, new ReplySendCallback(this, dialog));
    }
}
