/*
 * Shows one business-opportunity post, identified by the pair itemId and collectionId, and lets
 * the user act on it. initData reads the intent, hides or shows the edit button from fromType,
 * calls loadInfo, and logs the read. The reply goes to BODetailLoadCallback, and bindData puts
 * detailInfo on screen. Like, call, collect and message actions go through BusinessApi, each with
 * its own callback in this package; the package-visible fields and methods are there for those
 * callbacks to reach. The screen registers with EventBus when its layout is set, so a
 * BOActionEvent for the same post closes it or reloads it.
 */
package com.lantatia.emulian.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.api.BusinessApi;
import com.lantatia.emulian.bean.BODetailInfo;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.event.BOActionEvent;
import com.lantatia.emulian.fragment.BOImageFragment;
import com.lantatia.emulian.utils.DialogHelper;
import com.lantatia.emulian.utils.ListUtils;
import com.lantatia.emulian.utils.StringUtils;
import com.lantatia.emulian.view.LoadingView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * 商机详情：点赞、收藏、留言（先做敏感词检查）和拨打发布者电话。
 * fromType 记下从哪里打开：1001 首页/分析/商户，1002 我的发布，1003 我的收藏，1004 搜索，
 * 1005 刚发布，1006 消息，1007 留言。我的发布和刚发布的信息可以编辑（在编辑页删除）。
 */
public class BOSourceDetailActivity extends BaseActivity {
    /**
     * Intent extra keys that start writes and initData reads back.
     */
    private static final String KEY_FORM_ID = "key_form_id";
    private static final String KEY_FORM_COLLECTION = "key_form_collection";
    private static final String KEY_FROM_TYPE = "key_from_type";

    /**
     * itemId and collectionId together identify the post in every BusinessApi call, and their
     * concatenation is what onEvent matches against BOActionEvent.getChangeId.
     */
    String itemId;
    String collectionId;
    private int fromType;
    /**
     * Null until a detail load succeeds; bindData and the like, collect and edit clicks all read
     * it.
     */
    BODetailInfo detailInfo;

    LoadingView loadingView;
    ImageView noticeView;
    TextView likeCountView;
    private TextView titleView, typeView, locationView, contentView;
    private ImageView likeIcon;
    private TextView collectBtn, editBtn;
    private BOImageFragment imageFragment;

    /**
     * fromType should be one of the 1001 to 1007 codes from the class comment; initData falls back
     * to 1001 when the extra is missing.
     */
    public static void start(Context context, String formId, String formCollection, int fromType) {
        Intent intent = new Intent(context, BOSourceDetailActivity.class);
        intent.putExtra(KEY_FORM_ID, formId);
        intent.putExtra(KEY_FORM_COLLECTION, formCollection);
        intent.putExtra(KEY_FROM_TYPE, fromType);
        context.startActivity(intent);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_bo_source_detail);
        // Registering together with the layout lets BOActionEvent posts reach onEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void findViews() {
        loadingView = (LoadingView) findViewById(R.id.loading_view);
        titleView = (TextView) findViewById(R.id.bo_detail_title_tv);
        typeView = (TextView) findViewById(R.id.bo_detail_type_tv);
        locationView = (TextView) findViewById(R.id.bo_detail_location_tv);
        contentView = (TextView) findViewById(R.id.bo_detail_content_tv);
        noticeView = (ImageView) findViewById(R.id.bo_detail_notice_iv);
        likeIcon = (ImageView) findViewById(R.id.bo_detail_like_iv);
        likeCountView = (TextView) findViewById(R.id.bo_detail_like_count_tv);
        collectBtn = (TextView) findViewById(R.id.bo_detail_collect_btn);
        editBtn = (TextView) findViewById(R.id.bo_detail_edit_btn);

        // The like area and the message and call buttons are only click targets, so they are not
        // kept in fields; every click lands in onClick, which branches on the view id.
        findViewById(R.id.bo_detail_like_layout).setOnClickListener(this);
        findViewById(R.id.bo_detail_leave_message_btn).setOnClickListener(this);
        findViewById(R.id.bo_detail_call_btn).setOnClickListener(this);
        collectBtn.setOnClickListener(this);
        editBtn.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        setTitle(R.string.bo_detail_title);
        // A retry tap reaches onClick with R.id.loading_view as the view id.
        loadingView.setRetryListener(this);
    }

    @Override
    protected void initData() {
        itemId = getIntent().getStringExtra(KEY_FORM_ID);
        collectionId = getIntent().getStringExtra(KEY_FORM_COLLECTION);
        // Because 1001 is the default, an intent without this extra gets the read-only page with
        // no edit button.
        fromType = getIntent().getIntExtra(KEY_FROM_TYPE, 1001);
        // Only one's own posts (my publish list, just published) can be edited.
        editBtn.setVisibility(fromType == 1002 || fromType == 1005 ? View.VISIBLE : View.GONE);

        // Both flags are false, so this first load shows the full-screen loading view.
        loadInfo(false, false);
        // The read is logged once per opening; its reply changes nothing on screen.
        BusinessApi.logInfoRead(this, itemId, collectionId, MainApplication.getCurrentUser().userid,
                new HttpRequests.Callback() {
                    @Override
                    public void onSuccess(String response) throws JSONException {
                    }

                    @Override
                    public void onFail(String message) {
                    }
                });
    }

    /**
     * @param refresh  rebind a page already shown (after an edit or a like)
     * @param showLike only the like count is updated
     */
    final void loadInfo(boolean refresh, boolean showLike) {
        // Only a first load or a retry covers the page. A rebind or a like update leaves the bound
        // content visible while the request runs, for example loadInfo(true, false) from onEvent
        // never calls loading().
        if (!refresh && !showLike) {
            loadingView.loading();
        }
        // Both flags travel with the request to BODetailLoadCallback.
        BusinessApi.getInfoDetail(this, itemId, collectionId, MainApplication.getCurrentUser().userid,
                new BODetailLoadCallback(this, showLike, refresh));
    }

    final void bindData(boolean refresh) {
        // detailInfo must already be set here; a missing type or location shows as empty text.
        titleView.setText(detailInfo.title);
        typeView.setText(detailInfo.type == null ? "" : detailInfo.type.name);
        // Only the last entry of location is shown, so for a three-level list the name of the
        // third entry appears.
        locationView.setText(ListUtils.isEmpty(detailInfo.location) ? ""
                : detailInfo.location.get(detailInfo.location.size() - 1).name);
        contentView.setText(detailInfo.content);
        // like is a count held as a string; a null or empty value shows as 0.
        likeCountView.setText(StringUtils.isEmpty(detailInfo.like) ? "0" : detailInfo.like);
        // is_like and is_collection mean set only when they equal 1; any other value shows the
        // unset state.
        updateFocusButton(detailInfo.is_like == 1);
        openCollectionAction(detailInfo.is_collection == 1);

        // The picture list is added once; a refresh hands it the new pictures.
        if (!refresh || imageFragment == null) {
            // A new list is built so that a null img still gives the fragment an empty list.
            ArrayList<BODetailInfo.ImgBean> images = new ArrayList<>();
            if (ListUtils.isNotEmpty(detailInfo.img)) {
                images.addAll(detailInfo.img);
            }
            imageFragment = BOImageFragment.newInstance(images);
            // commitAllowingStateLoss lets the fragment be added even when the reply arrives after
            // the activity has saved its state.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.bo_detail_image_container, imageFragment).commitAllowingStateLoss();
        } else {
            imageFragment.setImages(detailInfo.img);
        }
    }

    final void updateFocusButton(boolean isLike) {
        likeIcon.setImageResource(isLike ? R.drawable.icon_menu_focus_true : R.drawable.icon_menu_focus_false_gray);
    }

    /**
     * Text and selected state change together, so the label and the button's look agree.
     */
    final void openCollectionAction(boolean collected) {
        collectBtn.setText(collected ? R.string.bo_detail_collected : R.string.bo_detail_collect);
        collectBtn.setSelected(collected);
    }

    /**
     * The dialog is passed to LeaveMessageCallback along with this screen.
     */
    final void sendMessage(String message, Dialog dialog) {
        BusinessApi.sendMessage(mContext, message, itemId, collectionId,
                MainApplication.getCurrentUser().userid, new LeaveMessageCallback(this, dialog));
    }

    /**
     * Notice for a message that was rejected for sensitive words; its buttons go to
     * BOSourceDetailDialogListener.
     */
    final void showSensitiveWordTip() {
        DialogHelper.showNoticeDialog(mContext, true, "提示", getString(R.string.bo_sensitive_word_tip),
                getString(R.string.bo_sensitive_word_confirm), new BOSourceDetailDialogListener(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.loading_view) {
            // The loading view covers the page until a detail is bound, so the buttons below
            // always find detailInfo set.
            loadInfo(false, false);
        } else if (id == R.id.bo_detail_like_layout) {
            // The request asks for the opposite of the current state: 1 (like) when is_like is not
            // 1, otherwise 0 (unlike).
            boolean like = detailInfo.is_like != 1;
            waitingSomething(getString(R.string.working));
            BusinessApi.likeForm(mContext, itemId, collectionId, MainApplication.getCurrentUser().userid,
                    like ? 1 : 0, new SourceFocusCallback(this, like));
        } else if (id == R.id.bo_detail_call_btn) {
            // The call is logged first; SourceDetailPhoneCallback dials either way.
            waitingSomething(getString(R.string.working));
            BusinessApi.logInfoPhoneCall(mContext, itemId, collectionId, MainApplication.getCurrentUser().userid,
                    new SourceDetailPhoneCallback(this));
        } else if (!MainApplication.isLoggedIn()) {
            // Collecting, leaving a message and editing are for logged-in users.
            LoginActivity.start(mContext);
        } else if (id == R.id.bo_detail_collect_btn) {
            waitingSomething(getString(R.string.working));
            // is_collection decides the request: 1 removes the collection and any other value adds
            // it.
            int userId = MainApplication.getCurrentUser().userid;
            if (detailInfo.is_collection == 1) {
                BusinessApi.removeInfoCollection(mContext, itemId, collectionId, userId, new SourceCollectionDeleteCallback(this));
            } else {
                BusinessApi.addInfoCollection(mContext, itemId, collectionId, userId, new SourceCollectionAddCallback(this));
            }
        } else if (id == R.id.bo_detail_leave_message_btn) {
            DialogHelper.showLeaveMessageDialog(mContext, new SourceMessageDialogListener(this));
        } else if (id == R.id.bo_detail_edit_btn) {
            // The edit screen gets the post's ids, its showType and the fromType this page was
            // opened with.
            BOInfoPublishAndEditActivity.startEdit(mContext, itemId, collectionId, detailInfo.showType, fromType);
        }
    }

    /**
     * MAIN thread mode runs this handler on the UI thread, so finish and loadInfo can touch views
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BOActionEvent event) {
        // The change id is the two ids joined as strings; for example itemId "12" and collectionId
        // "7" give "127", and only an exact match is handled.
        if (!(itemId + collectionId).equals(event.getChangeId())) return;
        // Deleting happens in the edit screen; the deleted post's page closes with it.
        if ("delete".equals(event.getMsg())) {
            finish();
        } else if ("edit".equals(event.getMsg())) {
            // refresh=true rebinds in place, so the existing image fragment receives the new
            // pictures.
            loadInfo(true, false);
        }
    }
}
