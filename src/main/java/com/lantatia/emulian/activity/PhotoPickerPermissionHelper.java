/*
 * Runs the runtime-permission flow for the photo picker's camera and storage access. Each request
 * method runs the granted action at once if the permission is held. If Android asks for a
 * rationale, it shows one wrapped in a PermissionRequest; otherwise it asks the system. The
 * activity must forward its permission results to onRequestPermissionsResult, which maps the
 * request code to the granted, denied or never-ask-again handler.
 */
package com.lantatia.emulian.activity;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PhotoPickerPermissionHelper {

	private static final String[] STORAGE_PERMISSIONS = { Manifest.permission.WRITE_EXTERNAL_STORAGE };
	private static final String[] CAMERA_PERMISSIONS = { Manifest.permission.CAMERA };

	/**
	 * These request codes route onRequestPermissionsResult. They must differ from each other and
	 * from any other request code the activity uses.
	 */
	private static final int REQUEST_STORAGE = 2;
	private static final int REQUEST_CAMERA = 3;

	static void requestCamera(PhotoPickerActivity activity) {
		if (PermissionUtils.hasSelfPermissions(activity, CAMERA_PERMISSIONS)) {
			activity.NeedsPermissionCamera();
		} else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, CAMERA_PERMISSIONS)) {
			activity.showRationale(new CameraPermissionRequest(activity));
		} else {
			ActivityCompat.requestPermissions(activity, CAMERA_PERMISSIONS, REQUEST_CAMERA);
		}
	}

	static void requestStorage(PhotoPickerActivity activity) {
		if (PermissionUtils.hasSelfPermissions(activity, STORAGE_PERMISSIONS)) {
			activity.onStoragePermissionGranted();
		} else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, STORAGE_PERMISSIONS)) {
			activity.showStorageRationale(new StoragePermissionRequest(activity));
		} else {
			ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, REQUEST_STORAGE);
		}
	}

	/**
	 * Request codes other than these two match no case and are ignored.
	 */
	static void onRequestPermissionsResult(PhotoPickerActivity activity, int requestCode, int[] grantResults) {
		switch (requestCode) {
		case REQUEST_STORAGE:
			// When the app targets an SDK below 23, a permission that is still missing is reported
			// as denied before grantResults is examined.
			if (PermissionUtils.getTargetSdkVersion(activity) < 23 && !PermissionUtils.hasSelfPermissions(activity, STORAGE_PERMISSIONS)) {
				activity.onStoragePermissionDenied();
				return;
			}
			if (PermissionUtils.verifyPermissions(grantResults)) {
				activity.onStoragePermissionGranted();
			} else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, STORAGE_PERMISSIONS)) {
				activity.showStorageNeverAskAgain();
			} else {
				activity.onStoragePermissionDenied();
			}
			break;
		case REQUEST_CAMERA:
			if (PermissionUtils.getTargetSdkVersion(activity) < 23 && !PermissionUtils.hasSelfPermissions(activity, CAMERA_PERMISSIONS)) {
				activity.showDenied();
				return;
			}
			if (PermissionUtils.verifyPermissions(grantResults)) {
				activity.NeedsPermissionCamera();
			} else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, CAMERA_PERMISSIONS)) {
				activity.showNeverAskAgain();
			} else {
				activity.showDenied();
			}
			break;
		}
	}

	/**
	 * Handed to the rationale UI: proceed asks for the camera permission again with the same
	 * request code, and cancel reports denial.
	 */
	private static final class CameraPermissionRequest implements PermissionRequest {
		/**
		 * Held weakly so a pending rationale does not keep a destroyed activity alive; both
		 * methods do nothing once the activity has been collected.
		 */
		private final WeakReference<PhotoPickerActivity> activityRef;

		private CameraPermissionRequest(PhotoPickerActivity activity) {
			this.activityRef = new WeakReference<PhotoPickerActivity>(activity);
		}

		@Override
		public void cancel() {
			PhotoPickerActivity activity = activityRef.get();
			if (activity == null) {
				return;
			}

			activity.showDenied();
		}

		@Override
		public void proceed() {
			PhotoPickerActivity activity = activityRef.get();
			if (activity == null) {
				return;
			}

			ActivityCompat.requestPermissions(activity, CAMERA_PERMISSIONS, REQUEST_CAMERA);
		}
	}
	
	/**
	 * Follows the camera pattern for storage, with cancel routed to onStoragePermissionDenied.
	 */
	private static final class StoragePermissionRequest implements PermissionRequest {
		private final WeakReference<PhotoPickerActivity> activityRef;

		private StoragePermissionRequest(PhotoPickerActivity activity) {
			this.activityRef = new WeakReference<PhotoPickerActivity>(activity);
		}

		@Override
		public void cancel() {
			PhotoPickerActivity activity = activityRef.get();
			if (activity == null) {
				return;
			}

			activity.onStoragePermissionDenied();
		}

		@Override
		public void proceed() {
			PhotoPickerActivity activity = activityRef.get();
			if (activity == null) {
				return;
			}

			ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, REQUEST_STORAGE);
		}
	}
	
	/**
	 * The private constructor blocks instances, since the class has only static methods.
	 */
	private PhotoPickerPermissionHelper() {
	}
}
