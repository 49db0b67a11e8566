/*
 * Base screen for a verification form with three photo slots and actions that depend on the audit
 * status. findViews binds the shared views, and initViews wires the listeners, builds the tappable
 * phone tip and reads the BaseAuthInfo argument. initData then renders that argument through
 * showAuthInfo, which calls the subclass hooks chosen by status. Tapping a slot opens the photo
 * picker, the returned path is uploaded, and UploadImageCallback writes the resulting URL back
 * into that slot. The cancel and close buttons go through confirmation dialogs whose listeners
 * call back into this fragment.
 */
package com.lantatia.emulian.fragment.auth;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.activity.PhotoPickerActivity;
import com.lantatia.emulian.activity.auth.AuthConfirmActivity;
import com.lantatia.emulian.api.UserApi;
import com.lantatia.emulian.api.UserApi2;
import com.lantatia.emulian.bean.BaseAuthInfo;
import com.lantatia.emulian.core.BaseFragment;
import com.lantatia.emulian.utils.DeviceUtils;
import com.lantatia.emulian.utils.DialogHelper;
import com.lantatia.emulian.view.EditImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 认证界面基类，提交由子类实现
 */
public abstract class BaseAuthFragment extends BaseFragment implements EditImageView.OnActionListener {
    /**
     * Bundle key under which the BaseAuthInfo parcelable is expected in the fragment arguments; it
     * is read in initViews.
     */
    public static final String AUTH_INFO_KEY = "auth_info";
    /**
     * Request codes for the photo picker; onActivityResult maps them back to slot indices 0, 1 and
     * 2 of imageViews.
     */
    private static final int REQUEST_FRONT_PHOTO = 0x3e9;
    private static final int REQUEST_BACK_PHOTO = 0x3ea;
    private static final int REQUEST_HAND_PHOTO = 0x3eb;
    /**
     * Null until initViews reads the arguments; showAuthInfo and most of the click handlers
     * dereference it.
     */
    protected BaseAuthInfo authInfo;
    /**
     * Holds three slots after findViews: index 0 is the front photo, 1 the back photo and 2 the
     * hand-held photo, matching the picker request codes.
     */
    protected EditImageView[] imageViews;
    protected TextView titleView;
    protected TextView introView;
    protected View defaultLayout;
    protected TextView cancelTv;
    protected TextView confirmTv;
    protected TextView cancelAuthTv;
    protected TextView tipTv;
    protected LinearLayout headerLayout;
    protected TextView failView;

    /**
     * status 为 1 时调用
     */
    protected abstract void setupPendingActions();

    /**
     * status 为 1 时调用
     */
    protected abstract void setupSubmitStatus();

    /**
     * status 为 2 或 3 时调用
     */
    protected abstract void setupPassedStatus();

    /**
     * status 为 2 或 3 时调用
     */
    protected abstract void setupRejectedStatus();

    /**
     * 点击下一步或确认时调用
     */
    protected abstract void submitAuth();

    /**
     * 取消审核
     */
    final void cancelAuthRequest() {
        // The loading indicator shown here is hidden by CancelAuthCallback, which finishes the
        // activity only when the reply body is "true".
        showLoading(getString(R.string.working));
        UserApi.requestAuthStatus(context, authInfo.type, new CancelAuthCallback(this));
    }

    /**
     * 打开认证确认界面
     */
    protected void openConfirmActivity() {
        AuthConfirmActivity.start(context, authInfo);
    }

    /**
     * 展示认证信息
     */
    protected void showAuthInfo() {
        // The slots are filled in fixed order, image1 to image3, before status handling, so the
        // empty check below sees the stored values.
        imageViews[0].setImage(authInfo.image1);
        imageViews[1].setImage(authInfo.image2);
        imageViews[2].setImage(authInfo.image3);
        int status = authInfo.status;
        // Statuses 2 and 3 make the form read-only: every slot stops being editable, and slots
        // with no image are hidden so that only uploaded photos remain visible.
        if (status == 3 || status == 2) {
            for (EditImageView editImageView : imageViews) {
                editImageView.setEditable(false);
                if (TextUtils.isEmpty(editImageView.getImage())) {
                    editImageView.setVisibility(View.GONE);
                }
            }
        }
        // Status 1 relabels the buttons to cancel and commit and runs the pending and submit
        // hooks. Statuses 2 and 3 hide the default button row and run the rejected hook and then
        // the passed hook, and status 2 also shows the separate cancel-audit button. Any other
        // status leaves the layout as inflated.
        switch (authInfo.status) {
            case 1:
                cancelTv.setText(getString(R.string.auth_cancel));
                confirmTv.setText(getString(R.string.auth_commit));
                setupPendingActions();
                setupSubmitStatus();
                break;
            case 2:
                defaultLayout.setVisibility(View.GONE);
                cancelAuthTv.setVisibility(View.VISIBLE);
                setupRejectedStatus();
                setupPassedStatus();
                break;
            case 3:
                defaultLayout.setVisibility(View.GONE);
                setupRejectedStatus();
                setupPassedStatus();
                break;
            default:
                break;
        }
    }

    /**
     * 展示取消审核对话框
     */
    protected void showCancelDialog() {
        // CancelAuthDialogListener sends the cancel request from its onCancel callback and only
        // dismisses the dialog in onSure.
        DialogHelper.showConfirmDialog(context,
                getString(R.string.auth_cancel_confirm), getString(R.string.auth_cancel_tips),
                getString(R.string.auth_continue), getString(R.string.auth_cancel),
                new CancelAuthDialogListener(this));
    }

    /**
     * 展示关闭审核页面对话框
     */
    protected void showCloseDialog() {
        // ExitDialogListener finishes the host activity from onSure and only dismisses the dialog
        // in onCancel.
        DialogHelper.showConfirmDialog(context, getString(R.string.auth_cancel_confirm),
                getString(R.string.auth_close_input_tips), getString(R.string.auth_close),
                getString(R.string.auth_close_no), new ExitDialogListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a missing intent is ignored, so the slot keeps its previous image.
        if (resultCode == Activity.RESULT_OK && null != data) {
            String path = data.getStringExtra("default_select");
            if (path.contains("file://")) path = Uri.parse(path).getPath();
            switch (requestCode) {
                case REQUEST_FRONT_PHOTO:
                    uploadImage(path, 0);
                    break;
                case REQUEST_BACK_PHOTO:
                    uploadImage(path, 1);
                    break;
                case REQUEST_HAND_PHOTO:
                    uploadImage(path, 2);
                    break;
            }
        }
    }

    @Override
    public void onAddClick(View view) {
        // index holds a picker request code and not a slot index; onActivityResult turns it back
        // into 0, 1 or 2.
        int index;
        switch (view.getId()) {
            case R.id.img_iv_1:
                index = REQUEST_FRONT_PHOTO;
                // truename auth uses a separate photo type for each slot. Every other auth type
                // breaks out to the shared comp_corp_photo type, still with that slot's request
                // code.
                if (authInfo.type.equals("truename")) {
                    PhotoPickerActivity.startWithPhotoType(this, "front", true, REQUEST_FRONT_PHOTO);
                    return;
                }
                break;
            case R.id.img_iv_2:
                index = REQUEST_BACK_PHOTO;
                if (authInfo.type.equals("truename")) {
                    PhotoPickerActivity.startWithPhotoType(this, "back", true, REQUEST_BACK_PHOTO);
                    return;
                }
                break;
            case R.id.img_iv_3:
                index = REQUEST_HAND_PHOTO;
                if (authInfo.type.equals("truename")) {
                    PhotoPickerActivity.startWithPhotoType(this, "hand", true, REQUEST_HAND_PHOTO);
                    return;
                }
                break;
            default:
                // Views other than the three slots start no picker.
                return;
        }
        PhotoPickerActivity.startWithPhotoType(this, "comp_corp_photo", true, index);
    }

    @Override
    public void onDeleteClick(View view) {
        EditImageView editView = (EditImageView) view;
        // Clearing the slot means collectImages skips it on the next submit.
        editView.setImage(null);
    }

    @Override
    public void onShowImg(View view, String data) {
        // do nothing
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.cancel_auth:
                showCancelDialog();
                break;
            case R.id.cancel_tv:
                // While the audit is pending (status 1), cancel_tv asks whether to withdraw the
                // audit; in any other status it asks whether to close the page.
                if (authInfo.status == 1) {
                    showCancelDialog();
                } else {
                    showCloseDialog();
                }
                break;
            case R.id.next_or_confirm_tv:
                // The subclass decides what is validated and which request is sent.
                submitAuth();
                break;
        }
    }

    /**
     * 添加错误信息
     *
     * @param content 错误信息
     * @param i       索引
     */
    protected void addErrorView(String content, int i) {
        //添加错误提示框
        View view = LayoutInflater.from(context).inflate(R.layout.layout_auth_error_text, null);
        // For company auth the leading spacer gets a minimum width of 100dp, converted to pixels
        // for the device.
        if (authInfo.type.equals("company")) {
            TextView spaceTv = (TextView) view.findViewById(R.id.space_tv);
            spaceTv.setMinWidth(DeviceUtils.dpToPx(context, 100));
        }
        TextView errorTv = (TextView) view.findViewById(R.id.error_tv);
        errorTv.setText(content);
        // i is the child position in headerLayout, so the caller decides where this error line
        // sits among the existing header children.
        headerLayout.addView(view, i);
    }

    /**
     * 已上传的图片按顺序放进 authInfo.images；不足 minCount 张时提示并返回 false
     */
    protected boolean collectImages(int minCount) {
        // Empty slots are skipped and the list is compacted. With images only in slots 0 and 2,
        // the list holds two entries, so a minCount of 2 passes and a minCount of 3 fails.
        List<String> images = new ArrayList<>();
        for (EditImageView editImageView : imageViews) {
            if (!TextUtils.isEmpty(editImageView.getImage())) {
                images.add(editImageView.getImage());
            }
        }
        if (images.size() < minCount) {
            showToast(getString(R.string.auth_img_empty_tip));
            return false;
        }
        // authInfo.images is replaced only when the minimum is met; on failure it keeps its
        // previous value.
        authInfo.images = images;
        return true;
    }

    /**
     * 上传单张图片
     *
     * @param imagePath 图片路径
     * @param index     图片索引
     */
    private void uploadImage(String imagePath, int index) {
        showLoading("正在上传图片...");
        // index travels with the callback, so the returned URL lands in the slot that was tapped.
        UserApi2.uploadSinglePic(context, imagePath, new UploadImageCallback(this, index));
    }

    @Override
    protected void initData() {
        // Without the arguments parcel nothing is rendered, and the form keeps its layout
        // defaults.
        if (null != authInfo) {
            showAuthInfo();
        }
    }

    @Override
    protected void initViews() {
        for (EditImageView editImageView : imageViews) {
            editImageView.setOnActionListener(this);
        }
        cancelTv.setOnClickListener(this);
        confirmTv.setOnClickListener(this);
        cancelAuthTv.setOnClickListener(this);
        // The span covers the last 13 characters, that is the 12-character number plus one
        // character before it, so the formatted auth_tips text must end with the number for the
        // span to land on it.
        SpannableString spannableString =
                new SpannableString(getString(R.string.auth_tips, "400-555-0100"));
        // 末尾的电话号码可点击
        spannableString.setSpan(new PhoneClickableSpan(this), spannableString.length() - 12 - 1,
                spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipTv.setText(spannableString);
        // Highlight color 0 is fully transparent, so tapping the link shows no selection
        // background.
        tipTv.setHighlightColor(0);
        // LinkMovementMethod is what routes taps on the TextView to the ClickableSpan.
        tipTv.setMovementMethod(LinkMovementMethod.getInstance());
        // showAuthInfo and the click handlers read authInfo, so it must be loaded before they run.
        authInfo = getArguments().getParcelable(AUTH_INFO_KEY);
    }

    @Override
    protected void findViews(View view) {
        // The order of this array fixes the slot indices used by the uploads, by showAuthInfo and
        // by collectImages.
        imageViews = new EditImageView[3];
        imageViews[0] = (EditImageView) view.findViewById(R.id.img_iv_1);
        imageViews[1] = (EditImageView) view.findViewById(R.id.img_iv_2);
        imageViews[2] = (EditImageView) view.findViewById(R.id.img_iv_3);
        titleView = (TextView) view.findViewById(R.id.img_title);
        introView = (TextView) view.findViewById(R.id.img_intro_tv);
        defaultLayout = view.findViewById(R.id.default_layout);
        cancelTv = (TextView) view.findViewById(R.id.cancel_tv);
        confirmTv = (TextView) view.findViewById(R.id.next_or_confirm_tv);
        cancelAuthTv = (TextView) view.findViewById(R.id.cancel_auth);
        tipTv = (TextView) view.findViewById(R.id.auth_tip_tv);
        headerLayout = (LinearLayout) view.findViewById(R.id.header_layout);
        failView = (TextView) view.findViewById(R.id.img_fail);
    }
}
