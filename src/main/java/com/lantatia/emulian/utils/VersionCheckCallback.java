/*
 * Handles the version-check response for AppUpdater: it parses the version, derives the APK file
 * name and decides whether to prompt for an update or for installing a cached APK. The manual flag
 * makes failures and the up-to-date case visible as toasts.
 */
package com.lantatia.emulian.utils;

import android.text.TextUtils;

import com.lantatia.emulian.core.AppPrefs;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.bean.Version;

import java.io.File;

import org.json.JSONException;

import com.google.gson.Gson;

class VersionCheckCallback implements HttpRequests.Callback {
    /**
     * True for a user-started check: it shows toasts and prompts even when the server did not ask
     * for a notice.
     */
    final boolean manual;
    final AppUpdater updater;

    VersionCheckCallback(AppUpdater updater, boolean manual) {
        this.updater = updater;
        this.manual = manual;
    }

    @Override
    public void onFail(String reason) {
        // Automatic checks fail silently; only manual ones show the failure reason.
        if (manual)
            updater.showToast(reason);
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        Gson helper = new Gson();
        updater.version = helper.fromJson(response, Version.class);
        // The name is the fixed prefix plus the version code, and it is set before the code is
        // validated.
        updater.fileName = "优材宝_" + updater.version.getCode();
        // An update is offered only for an all-digit code above the installed one, and only when
        // notice_update is 1 or the check is manual; for example code "205" with 204 installed and
        // notice_update 0 prompts only when the check is manual.
        if (!TextUtils.isEmpty(updater.version.getCode()) && TextUtils.isDigitsOnly(updater.version.getCode()) && Integer.valueOf(updater.version.getCode()) > DeviceUtils.getVersionCode(updater.activity)
                && (updater.version.getNotice_update() == 1 || manual)) {
            File apk = new File(StorageDirs.getInstance().getCacheDir(), updater.fileName + ".apk");
            // A cached APK is deleted and a fresh download is prompted; if deletion fails, the
            // existing file is offered for install instead.
            if (apk.exists()) {
                if (apk.delete())
                    updater.promptUpdate();
                else {
                    apk = new File(StorageDirs.getInstance().getCacheDir(), updater.fileName + ".apk");
                    updater.promptInstall(apk);
                }
            } else
                updater.promptUpdate();
            // The newer code is saved whenever an update was offered, whichever prompt was shown.
            AppPrefs.setNewVersionCode(Integer.valueOf(updater.version.getCode()));
        } else if (manual) {
            updater.showToast("已经是最新版本");
        }
    }
}
