/*
 * Runs the runtime permission flow on the start screen for storage, contacts and phone state. Each
 * request method calls the activity's granted callback when the permission is already held.
 * Otherwise it shows a rationale with a PermissionRequest or asks the system directly with that
 * permission's request code. The activity must forward its results to onRequestPermissionsResult,
 * which maps the code back and calls the matching granted, denied or never-ask-again callback. The
 * PermissionRequest classes let the rationale dialog continue or cancel later without keeping the
 * activity alive.
 */
package com.lantatia.emulian.activity;

import android.Manifest;
import android.content.Context;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * 启动页相关权限申请处理工具类
 */
final class PermissionHelper {
    /**
     * Codes 4, 5 and 6 are the only way onRequestPermissionsResult tells the three flows apart, so
     * they must stay distinct.
     */
    private static final int REQUEST_STORAGE_CODE = 4;
    private static final int REQUEST_CONTACTS_CODE = 5;
    private static final int REQUEST_PHONE_STATE_CODE = 6;
    /**
     * Each group holds one permission, and the same array serves the check, the rationale test and
     * the request.
     */
    private static final String[] STORAGE_PERMISSIONS = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] CONTACTS_PERMISSIONS = new String[]{Manifest.permission.READ_CONTACTS};
    private static final String[] PHONE_STATE_PERMISSIONS = new String[]{Manifest.permission.READ_PHONE_STATE};

    /**
     * 通讯录权限申请
     * @param activity Activity
     */
    static void requestContacts(StartActivity activity) {
        if (PermissionUtils.hasSelfPermissions((Context) activity, CONTACTS_PERMISSIONS)) {
            activity.onContactsGranted();
        } else {
            // The rationale branch is taken when the user denied before without choosing never ask
            // again. The request object lets the dialog later call proceed or cancel.
            if (PermissionUtils.shouldShowRequestPermissionRationale(activity, CONTACTS_PERMISSIONS)) {
                activity.showContactsRationale(new ContactsPermissionRequest(activity));
            } else {
                // The answer arrives later in onRequestPermissionsResult under
                // REQUEST_CONTACTS_CODE.
                ActivityCompat.requestPermissions(activity, CONTACTS_PERMISSIONS, REQUEST_CONTACTS_CODE);
            }
        }
    }

    /**
     * 设备信息权限申请
     * @param activity Activity
     */
    static void requestPhoneState(StartActivity activity) {
        // Same flow as requestContacts, using the phone state permission, code 6 and the phone
        // state callbacks.
        if (PermissionUtils.hasSelfPermissions((Context) activity, PHONE_STATE_PERMISSIONS)) {
            activity.onPhoneStateGranted();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(activity, PHONE_STATE_PERMISSIONS)) {
                activity.showPhoneStateRationale(new PhoneStatePermissionRequest(activity));
            } else {
                ActivityCompat.requestPermissions(activity, PHONE_STATE_PERMISSIONS, REQUEST_PHONE_STATE_CODE);
            }
        }
    }

    /**
     * 存储权限申请
     * @param activity Activity
     */
    static void requestStorage(StartActivity activity) {
        // Same flow for storage. Here the rationale and denial callbacks are showRationale,
        // showDenied and showNeverAskAgain.
        if (PermissionUtils.hasSelfPermissions((Context) activity, STORAGE_PERMISSIONS)) {
            activity.onStorageGranted();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(activity, STORAGE_PERMISSIONS)) {
                activity.showRationale(new StoragePermissionRequest(activity));
            } else {
                ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, REQUEST_STORAGE_CODE);
            }
        }
    }

    /**
     * Activity中权限申请回调处理，根据授权结果调用不同的回调方法
     * @param activity Activity
     * @param requestCode requestCode
     * @param grantResults grantResults
     */
    static void onRequestPermissionsResult(StartActivity activity, int requestCode, int[] grantResults) {
        // Codes other than 4, 5 and 6 match no case and are ignored. For contacts, code 5 with
        // every result granted calls onContactsGranted. A denial while a rationale is still
        // allowed calls onContactsDenied. A denial with no rationale calls
        // onContactsNeverAskAgain.
        switch (requestCode) {
            case REQUEST_STORAGE_CODE:
                if (PermissionUtils.getTargetSdkVersion(activity) >= 23 || PermissionUtils.hasSelfPermissions((Context) activity, STORAGE_PERMISSIONS)) {    // 版本低于23且未授权时视为拒绝
                    if (PermissionUtils.verifyPermissions(grantResults)) {    //用户选择了授权
                        activity.onStorageGranted();
                    } else {
                        if (PermissionUtils.shouldShowRequestPermissionRationale(activity, STORAGE_PERMISSIONS)) {     //用户选择了拒绝
                            activity.showDenied();
                        } else {    //用户选择了永久拒绝
                            activity.showNeverAskAgain();
                        }
                    }
                } else {
                    // This denial path does not read grantResults at all.
                    activity.showDenied();
                }
                break;
            case REQUEST_CONTACTS_CODE:
                if (PermissionUtils.getTargetSdkVersion(activity) >= 23 || PermissionUtils.hasSelfPermissions((Context) activity, CONTACTS_PERMISSIONS)) {    // 版本低于23且未授权时视为拒绝
                    if (PermissionUtils.verifyPermissions(grantResults)) {    //用户选择了授权
                        activity.onContactsGranted();
                    } else {
                        if (PermissionUtils.shouldShowRequestPermissionRationale(activity, CONTACTS_PERMISSIONS)) {     //用户选择了拒绝
                            activity.onContactsDenied();
                        } else {    //用户选择了永久拒绝
                            activity.onContactsNeverAskAgain();
                        }
                    }
                } else {
                    activity.onContactsDenied();
                }
                break;
            case REQUEST_PHONE_STATE_CODE:
                if (PermissionUtils.getTargetSdkVersion(activity) >= 23 || PermissionUtils.hasSelfPermissions((Context) activity, PHONE_STATE_PERMISSIONS)) {    // 版本低于23且未授权时视为拒绝
                    if (PermissionUtils.verifyPermissions(grantResults)) {    //用户选择了授权
                        activity.onPhoneStateGranted();
                    } else {
                        if (PermissionUtils.shouldShowRequestPermissionRationale(activity, PHONE_STATE_PERMISSIONS)) {     //用户选择了拒绝
                            activity.onPhoneStateDenied();
                        } else {    //用户选择了永久拒绝
                            activity.onPhoneStateNeverAskAgain();
                        }
                    }
                } else {
                    activity.onPhoneStateDenied();
                }
                break;
        }
    }

    /**
     * Rationale callback for storage. The weak reference lets the activity be collected while a
     * dialog holds this object, and both methods do nothing once it is gone.
     */
    private static final class StoragePermissionRequest implements PermissionRequest {
        private final WeakReference<StartActivity> activityRef;

        @Override
        public void cancel() {
            StartActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Cancelling the rationale is reported the same way as a denial from the system
            // dialog.
            activity.showDenied();
        }

        @Override
        public void proceed() {
            StartActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // proceed sends the system request again with the storage code, so the answer still
            // goes through onRequestPermissionsResult.
            ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, REQUEST_STORAGE_CODE);
        }

        private StoragePermissionRequest(StartActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }
    }

    /**
     * Contacts version of StoragePermissionRequest: cancel reports onContactsDenied, and proceed
     * asks the system with REQUEST_CONTACTS_CODE.
     */
    private static final class ContactsPermissionRequest implements PermissionRequest {
        private final WeakReference<StartActivity> activityRef;

        @Override
        public void cancel() {
            StartActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.onContactsDenied();
        }

        @Override
        public void proceed() {
            StartActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            ActivityCompat.requestPermissions(activity, CONTACTS_PERMISSIONS, REQUEST_CONTACTS_CODE);
        }

        private ContactsPermissionRequest(StartActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }
    }

    /**
     * Phone state version: cancel calls onPhoneStateDenied, and proceed asks with
     * REQUEST_PHONE_STATE_CODE.
     */
    private static final class PhoneStatePermissionRequest implements PermissionRequest {
        private final WeakReference<StartActivity> activityRef;

        @Override
        public void cancel() {
            StartActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.onPhoneStateDenied();
        }

        @Override
        public void proceed() {
            StartActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            ActivityCompat.requestPermissions(activity, PHONE_STATE_PERMISSIONS, REQUEST_PHONE_STATE_CODE);
        }

        private PhoneStatePermissionRequest(StartActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }
    }

    /**
     * The private constructor prevents instances; the class exposes static methods only.
     */
    private PermissionHelper() {
    }
}
