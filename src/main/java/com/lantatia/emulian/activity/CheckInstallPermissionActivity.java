/*
 * Installs a downloaded APK passed as a Serializable File extra, and leads the user to grant the
 * unknown-sources permission when needed. On API 26 and above it checks canRequestPackageInstalls.
 * If installs are allowed it fires an ACTION_VIEW install intent; otherwise it shows a dialog
 * whose settings and cancel buttons are handled by listener classes. A permission result with code
 * 200 either retries the install or opens this package's unknown-app-sources settings with request
 * code 201, and returning from that screen retries the install.
 */
package com.lantatia.emulian.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;

import com.baas.tbk884.R;
import com.lantatia.emulian.core.BaseActivity;

import java.io.File;

public class CheckInstallPermissionActivity extends BaseActivity{

    private final static String fileKey = "keyfile";

    /**
     * 安装文件
     */
    private File apkFile;

    public static void start(Context context, File file){
        Intent i = new Intent(context, CheckInstallPermissionActivity.class);
        i.putExtra(fileKey, file);
        context.startActivity(i);
    }
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_check_install_permission);
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void initData() {
        apkFile = (File) getIntent().getSerializableExtra(fileKey);
        installApk();
    }

    @Override
    protected void initViews() {

    }

    private void installApk(){
        // Below API 26 there is no per-app install permission, so the else branch installs
        // directly.
        if (Build.VERSION.SDK_INT >= 26) {
            boolean installAllowed = getPackageManager().canRequestPackageInstalls();
            //如果有未知来源的选择权限，那么就进行安装
            if (installAllowed) {
                Intent intent = new Intent();
                // NEW_TASK lets the package installer start in its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                intent.setAction(Intent.ACTION_VIEW);
                Uri uri;
                if (Build.VERSION.SDK_INT >= 24) {
                    uri = FileProvider.getUriForFile(this, CheckInstallPermissionActivity.this.getPackageName() + ".fileprovider", apkFile);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                } else {
                    uri = Uri.fromFile(apkFile);
                }
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                CheckInstallPermissionActivity.this.startActivity(intent);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setIcon(R.drawable.icon_login_logo)
                        .setMessage("出于安全考虑，已禁止您的手机安装来自此来源的未知应用")
                        .setPositiveButton("设置", new InstallPermissionRequestListener(this))
                        .setNegativeButton("取消", new InstallPermissionCancelListener(this));
                AlertDialog dialog = builder.create();
                // The dialog can be dismissed by touching outside it, which leaves the install
                // undone.
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();

            }
        } else {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            intent.setAction(Intent.ACTION_VIEW);
            Uri uri;
            if (Build.VERSION.SDK_INT >= 24) {
                uri = FileProvider.getUriForFile(this, CheckInstallPermissionActivity.this.getPackageName() + ".fileprovider", apkFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            } else {
                uri = Uri.fromFile(apkFile);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            CheckInstallPermissionActivity.this.startActivity(intent);
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 200) {
            // An empty result array, as on an interrupted request, is treated as a denial.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                installApk();
            } else {
                Intent settingsIntent = new Intent(
                        Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                        Uri.parse("package:" + getPackageName()));
                startActivityForResult(settingsIntent, 201);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The install is retried whatever the resultCode, so if the permission is still missing,
        // installApk shows the dialog again.
        if (requestCode == 201) {
            installApk();
        }
    }
}
