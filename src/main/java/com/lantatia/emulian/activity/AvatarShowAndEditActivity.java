/*
 * Shows the current user's avatar in a view whose height is set to the screen width, and lets the
 * user replace it through a toolbar item that opens an action sheet. Choosing the sheet's first
 * item opens the photo picker with a square crop capped at 1080 by 1080. The cropped file path
 * comes back through onActivityResult and is uploaded with UserApi2.uploadSinglePic.
 * AvatarUploadCallback then hands the uploaded URL to updateAvatar, which saves it to the profile.
 * Both network steps put up a cancelable waiting dialog first.
 */
package com.lantatia.emulian.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.baas.tbk884.R;
import com.lantatia.emulian.api.UserApi;
import com.lantatia.emulian.api.UserApi2;
import com.lantatia.emulian.bean.CropOption;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.utils.FrescoUtil;
import com.lantatia.emulian.view.dialog.ActionSheetDialog;
import com.facebook.drawee.view.SimpleDraweeView;

public class AvatarShowAndEditActivity extends BaseActivity implements ActionSheetDialog.DialogItemClickListener {
    /**
     * Request code that lets onActivityResult tell the picker's result apart from any other result
     * this activity receives.
     */
    private static final int REQUEST_PICK_AVATAR = 1006;
    SimpleDraweeView avatarView;
    ActionSheetDialog actionSheet;

    /**
     * Uses startActivityForResult, so the caller gets this screen's result under the request code
     * it passes.
     */
    public static void startForResult(Activity activity, int request) {
        Intent intent = new Intent(activity, AvatarShowAndEditActivity.class);
        activity.startActivityForResult(intent, request);
    }

    public void openAvatarPicker() {
        CropOption options = new CropOption();
        // The 1:1 ratio matches the avatar view, whose height findViews sets to the screen width;
        // the size cap bounds the file that is uploaded.
        options.withAspectRatio(1.0F, 1.0F);
        options.setShowCropFrame(true);
        options.withMaxResultSize(1080, 1080);
        PhotoPickerActivity.startSingleCrop(this, REQUEST_PICK_AVATAR, options);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_avatar_show_edit);
    }

    @Override
    protected void findViews() {
        avatarView = (SimpleDraweeView) findViewById(R.id.user_avatar);

        // Sets the height to the screen width, so a view that spans the screen shows the square
        // avatar at full size.
        ViewGroup.LayoutParams params = avatarView.getLayoutParams();
        params.height = MainApplication.screenWidth;
        avatarView.setLayoutParams(params);

    }

    @Override
    public void firstItemClick() {
        openAvatarPicker();
    }

    @Override
    protected void initViews() {
        toolbarShadow.setVisibility(View.GONE);

        // The sheet is built once and reused on every toolbar tap; only a first title is set, and
        // firstItemClick is its callback.
        actionSheet = new ActionSheetDialog(mContext);
        actionSheet.setFirstTitle(getString(R.string.modify_avatar))
                .setDialogItemClickListener(this);

        // Reads the same thumb field that updateAvatar later writes through the "thumb" key.
        FrescoUtil.setImageUrl(avatarView, MainApplication.getCurrentUser().thumb);

    }

    @Override
    protected void initData() {
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks are ignored, missing data returns silently, and an empty path shows a
        // save-failure toast instead of uploading.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_PICK_AVATAR) {
                if (data == null) return;
                String path = data.getStringExtra("default_select");
                if (TextUtils.isEmpty(path)) {
                    toast(R.string.photo_save_fail);
                    return;
                }
                uploadAvatar(path);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.my_avatar_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar item opens the action sheet rather than the picker, so the picker only
        // starts from the sheet's first item.
        if (item.getItemId() == R.id.action_takephoto) {
            actionSheet.show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void uploadAvatar(String filePath) {
        // The waiting dialog stays up until the callback, which holds this activity and goes on to
        // updateAvatar.
        waitingSomethingCancelable(getString(R.string.working));
        UserApi2.uploadSinglePic(this, filePath, new AvatarUploadCallback(this));
    }

    /**
     * Package-private so the upload callback can call it. It saves value under the profile field
     * (the callback passes "thumb" and the uploaded URL) with the current user's userid and regid.
     */
    final void updateAvatar(String field, String value) {
        waitingSomethingCancelable(getString(R.string.working));
        UserApi.updateUserInfo(mContext, MainApplication.getCurrentUser().userid, MainApplication.getCurrentUser().regid, field, value,
                new AvatarUpdateCallback(this));
    }
}
