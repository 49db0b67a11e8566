/*
 * Runs the update flow against one Activity. checkVersion asks UserApi2 for the latest version
 * with a VersionCheckCallback holding this updater, and promptUpdate shows a blocking or an
 * optional dialog. startDownload fetches the package into the cache directory and hands the file
 * to CheckInstallPermissionActivity. version and fileName must be set before promptUpdate or
 * startDownload runs, since both read them directly.
 */
package com.lantatia.emulian.utils;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Toast;

import com.lantatia.emulian.activity.CheckInstallPermissionActivity;
import com.lantatia.emulian.api.UserApi2;
import com.lantatia.emulian.bean.Version;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.net.callback.ResponseCallback;
import com.squareup.okhttp.Request;

import java.io.File;

/**
 * 检查新版本、提示更新、下载安装包并交给 CheckInstallPermissionActivity 安装。
 * 强制更新（force_cd 为 "1"）时对话框不能取消，按返回键退出当前界面。
 */
public class AppUpdater {

    final Activity activity;
    /** 服务端返回的最新版本 */
    Version version;
    /** 安装包的文件名（不含 .apk） */
    String fileName;

    public AppUpdater(Activity activity) {
        this.activity = activity;
    }

    /**
     * 向服务端查询新版本。manual 为 true 表示用户手动检查：失败和已是最新都会提示。
     */
    public void checkVersion(boolean manual) {
        UserApi2.checkAppVersion(activity, new VersionCheckCallback(this, manual));
    }

    /**
     * 提示有新版本，确定后开始下载。强制更新时只有"立即更新"一个按钮，对话框不能取消，
     * 按返回键退出当前界面；否则可以"以后再说"。
     */
    void promptUpdate() {
        if ("1".equals(version.getForce_cd())) {
            Dialog dialog = DialogHelper.showNoticeDialog(activity, false, "发现新版本", version.getContent(), "立即更新",
                    new UpdateSureListener(this));
            // The notice dialog cannot be dismissed, so the back key is handled by BackKeyListener
            // with this updater.
            dialog.setOnKeyListener(new BackKeyListener(this));
        } else {
            DialogHelper.showConfirmDialog(activity, "发现新版本", version.getContent(), "立即更新", "以后再说",
                    new UpdateChoiceListener(this));
        }
    }

    /** 已有下载好的安装包，提示直接安装 */
    void promptInstall(File apk) {
        DialogHelper.showConfirmDialog(activity, "安装新版本", "新版本已下载，是否立即安装？", "安装", "取消",
                new InstallPermissionListener(this, apk));
    }

    /** 下载安装包到缓存目录，完成后交给安装界面 */
    void startDownload() {
        showToast("正在下载新版本...");
        // Saved as fileName plus ".apk"; a failure only shows a toast and nothing is retried.
        HttpRequests.postWithCallback(version.getUrl(), StorageDirs.getInstance().getCacheDir(), fileName + ".apk",
                new ResponseCallback<File>() {
                    @Override
                    public void onSuccess(File apk) {
                        CheckInstallPermissionActivity.start(activity, apk);
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        showToast("下载失败，请稍后重试");
                    }
                });
    }

    /** 暂不更新：提示以后可以在哪里更新 */
    void update() {
        // Only shows a reminder toast; no download starts here.
        showToast("可稍后在“检查更新”中更新到新版本");
    }

    void showToast(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
