/*
 * Runs the READ_CONTACTS permission flow for NewAddressActivity. requestContactsPermission does
 * one of three things: it opens contacts at once, shows a rationale whose callback may ask again,
 * or asks the system directly. The activity must pass its permission results to
 * onContactsPermissionResult. That method acts only on request code 1 and either opens contacts or
 * reports a denial. The rationale callback holds the activity through a WeakReference, so a
 * pending dialog does not keep the activity reachable.
 */
package com.lantatia.emulian.activity;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * 读取联系人权限申请辅助类
 */
final class ContactsPermissionHelper {

    private ContactsPermissionHelper() {
    }

    /**
     * A single permission, held in an array because PermissionUtils and ActivityCompat take
     * permission arrays.
     */
    private static final String[] CONTACTS_PERMISSIONS = new String[]{Manifest.permission.READ_CONTACTS};

    /**
     * 读取联系人权限的请求码
     */
    private static final int READ_CONTACTS_REQUEST_CODE = 1;

    /**
     * 申请读取联系人权限
     *
     * @param activity activity
     */
    static void requestContactsPermission(NewAddressActivity activity) {
        if (PermissionUtils.hasSelfPermissions((Context) activity, CONTACTS_PERMISSIONS)) {
            // 拥有了权限，执行需要权限才能进行的操作
            activity.openContacts();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, CONTACTS_PERMISSIONS)) {
            // 需要向用户说明申请权限的原因
            activity.showRationale(new PermissionRationaleCallback(activity));
        } else {
            // 没有权限，申请权限
            ActivityCompat.requestPermissions(activity, CONTACTS_PERMISSIONS, READ_CONTACTS_REQUEST_CODE);
        }
    }

    /**
     * 读取联系人权限申请的结果回调
     *
     * @param activity     activity
     * @param requestCode  requestCode
     * @param grantResults grantResults
     */
    static void onContactsPermissionResult(NewAddressActivity activity, int requestCode, int[] grantResults) {
        // Results for any other request code are ignored, so the activity can pass every
        // permission result here.
        if (requestCode == READ_CONTACTS_REQUEST_CODE) {
            // grantResults is consulted only when the target SDK is 23 or higher, or when the
            // permission is already held; otherwise the outcome is reported as a denial.
            if (PermissionUtils.getTargetSdkVersion(activity) >= Build.VERSION_CODES.M ||
                    PermissionUtils.hasSelfPermissions((Context) activity, CONTACTS_PERMISSIONS)) {
                // 权限被授予
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.openContacts();
                } else {
                    // 权限被拒绝
                    if (PermissionUtils.shouldShowRequestPermissionRationale(activity, CONTACTS_PERMISSIONS)) {
                        // 提示用户无法读取联系人
                        activity.showDenied();
                    } else {
                        // 被勾选了不再询问
                        activity.showNeverAskAgain();
                    }
                }
            } else {
                activity.showDenied();
            }
        }
    }

    /**
     * The PermissionRequest handed to the activity's rationale dialog. proceed re-requests with
     * the same code, so the answer returns through onContactsPermissionResult; cancel reports a
     * denial.
     */
    private static final class PermissionRationaleCallback implements PermissionRequest {

        private final WeakReference<NewAddressActivity> activityRef;

        @Override
        public void cancel() {
            NewAddressActivity activity = activityRef.get();
            // If the activity has already been collected, cancel and proceed both return without
            // doing anything.
            if (activity == null) {
                return;
            }
            activity.showDenied();
        }

        @Override
        public void proceed() {
            NewAddressActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            ActivityCompat.requestPermissions(activity, CONTACTS_PERMISSIONS, READ_CONTACTS_REQUEST_CODE);
        }

        private PermissionRationaleCallback(NewAddressActivity activity) {
            activityRef = new WeakReference<>(activity);
        }
    }

}
