/*
 * Edits an existing shipping address or creates a new one. initData takes an Address out of
 * ObjectStore under "address"; if one is there, it is fetched again by itemid through
 * AddressLoadCallback, otherwise an empty Address is started. The contacts link asks for
 * permission through ContactsPermissionHelper, and openContacts, showRationale, showDenied and
 * showNeverAskAgain are the steps for its outcomes. A picked contact fills the name and phone in
 * onActivityResult. The area comes from CityDialog, and onEditClick holds the save rules.
 */
package com.lantatia.emulian.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.api.AddressApi;
import com.lantatia.emulian.bean.Address;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.core.ObjectStore;
import com.lantatia.emulian.utils.DialogHelper;
import com.lantatia.emulian.view.CityDialog;
import com.lantatia.emulian.view.LoadingView;

import permissions.dispatcher.PermissionRequest;

/**
 * 新建或编辑收货地址。编辑的地址由 AddressListActivity 放在 ObjectStore 的 "address" 下，
 * 打开后按它的编号重新取一次；没有时为新建。联系人可从通讯录选取，地区用 CityDialog 选择。
 */
public class NewAddressActivity extends BaseActivity {

    /**
     * 打开通讯录选联系人的请求码
     */
    private static final int REQUEST_CONTACTS = 1004;

    /**
     * After initData this is non-null. onEditClick writes the form into it before saving.
     */
    Address addressInfo;
    LoadingView loadingView;
    TextView areaText;
    EditText nameText;
    EditText phoneText;
    EditText addressText;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_new_address);
    }

    @Override
    protected void findViews() {
        loadingView = (LoadingView) findViewById(R.id.loading_view);
        nameText = (EditText) findViewById(R.id.name_et);
        phoneText = (EditText) findViewById(R.id.phone_et);
        areaText = (TextView) findViewById(R.id.area_tv);
        addressText = (EditText) findViewById(R.id.address_et);
        findViewById(R.id.contacts_tv).setOnClickListener(this);
        areaText.setOnClickListener(this);
        findViewById(R.id.save_btn).setOnClickListener(new AddressEditClickListener(this));
    }

    @Override
    protected void initViews() {
        // Retry taps reach this activity's onClick, where the R.id.loading_view case fetches the
        // address again.
        loadingView.setRetryListener(this);
    }

    @Override
    protected void initData() {
        // The address is taken out of the store, so a later new address does not open as an edit.
        addressInfo = (Address) ObjectStore.getInstance().get("address");
        ObjectStore.getInstance().remove("address");
        if (addressInfo != null) {
            setTitle("编辑收货地址");
            // Only the stored address's itemid is used to fetch a fresh copy.
            loadAddress();
        } else {
            setTitle("新建收货地址");
            addressInfo = new Address();
            loadingView.hide();
        }
    }

    private void loadAddress() {
        loadingView.loading();
        AddressApi.getAddress(mContext, addressInfo.itemid, new AddressLoadCallback(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.contacts_tv:
                // The contacts picker is only reached through the permission helper, not opened
                // directly from the click.
                ContactsPermissionHelper.requestContactsPermission(this);
                break;
            case R.id.area_tv:
                // A new dialog is built on each tap, with CitySelectListener receiving the choice.
                CityDialog cityDialog = new CityDialog(this);
                cityDialog.setOnSelectCityListener(new CitySelectListener(this));
                cityDialog.show();
                break;
            case R.id.loading_view:
                loadAddress();
                break;
        }
    }

    /**
     * 保存：四项都要填，已有编号的地址更新，否则新建。
     */
    final void onEditClick() {
        String name = nameText.getText().toString().trim();
        String phone = phoneText.getText().toString().trim();
        String detail = addressText.getText().toString().trim();
        // The checks run in form order and stop at the first gap, so only one tip shows. The area
        // counts as missing while areaid is 0.
        if (TextUtils.isEmpty(name)) {
            toast("请输入收货人");
        } else if (TextUtils.isEmpty(phone)) {
            toast("请输入联系电话");
        } else if (addressInfo.areaid == 0) {
            toast("请选择所在地区");
        } else if (TextUtils.isEmpty(detail)) {
            toast("请输入详细地址");
        } else {
            // The username comes from the current user, not the form. The trimmed values are
            // written into addressInfo before any request.
            addressInfo.username = MainApplication.getCurrentUser().username;
            addressInfo.truename = name;
            addressInfo.mobile = phone;
            addressInfo.address = detail;
            waitingSomething("正在保存地址...");
            // An itemid above 0 marks a stored address, which is updated through
            // SaveAddressCallback; otherwise the address is created through AddressSaveCallback.
            if (addressInfo.itemid > 0) {
                AddressApi.updateAddress(mContext, addressInfo, new SaveAddressCallback(this));
            } else {
                AddressApi.saveAddress(mContext, addressInfo, new AddressSaveCallback(this));
            }
        }
    }

    /**
     * 读取联系人权限已有，打开通讯录
     */
    final void openContacts() {
        // Picking from phone-number rows makes the returned uri point at one number row, which
        // carries its display name.
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        startActivityForResult(intent, REQUEST_CONTACTS);
    }

    final void showRationale(PermissionRequest request) {
        DialogHelper.showConfirmDialog(mContext, "需要读取联系人", "允许读取联系人，以便从通讯录填写收货人", "允许", "拒绝",
                new PermissionDialogListener2(this, request));
    }

    final void showDenied() {
        toast("没有读取联系人的权限");
    }

    final void showNeverAskAgain() {
        DialogHelper.showConfirmDialog(mContext, "无法读取联系人", "请点击“设置”-“权限”-打开“通讯录”权限", "设置", "取消",
                new NewAddressSettingsDialogListener(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ContactsPermissionHelper.onContactsPermissionResult(this, requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without a uri leaves the form unchanged.
        if (requestCode == REQUEST_CONTACTS && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            fillContact(data.getData());
        }
    }

    /**
     * 用选中的联系人填写收货人和电话，号码中的空格和横线去掉。
     */
    private void fillContact(Uri uri) {
        // Only the display name and number columns are asked for, and they are read below by index
        // 0 and 1.
        Cursor cursor = getContentResolver().query(uri, new String[]{
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        if (cursor == null) {
            return;
        }
        try {
            if (cursor.moveToFirst()) {
                nameText.setText(cursor.getString(0));
                String number = cursor.getString(1);
                // Whitespace and hyphens are stripped, so "123-456 789" becomes "123456789". A
                // null number clears the phone field.
                phoneText.setText(number == null ? "" : number.replaceAll("[\\s-]", ""));
            }
        } finally {
            // The cursor is closed in finally, so it is released even when reading throws.
            cursor.close();
        }
    }
}
