/*
 * Settings-style screen that shows the installed version name, the size of the cache directory,
 * and a marker when the newer version code stored in AppPrefs is higher than the installed one.
 * Clicks on its rows run an update check, log out, ask before clearing the cache, dial a fixed
 * number or open a web page. Clearing the cache runs UpdateCheckTask, which deletes the cache
 * directory off the UI thread and sets the size label to "0K" if that succeeds. findViews must run
 * before initViews, which writes to the two TextViews, and initData must run before any click,
 * since onClick uses updateChecker.
 */
package com.lantatia.emulian.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.core.AppConstants;
import com.lantatia.emulian.core.AppPrefs;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.utils.AppUpdater;
import com.lantatia.emulian.utils.DeviceUtils;
import com.lantatia.emulian.utils.DialogHelper;
import com.lantatia.emulian.utils.DownloadManager;
import com.lantatia.emulian.utils.PhoneUtils;
import com.lantatia.emulian.utils.StorageDirs;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebView;

import java.io.File;

/**
 * 检测更新界面
 */
public class CheckUpdateActivity extends BaseActivity {
	/** 当前版本 */
	private TextView versionTv;
	/** 缓存大小 */
	private TextView cacheSizeTv;
	
	/**
	 * Created in initData; the check_update_tv click calls it, so it must exist before the user
	 * can tap.
	 */
	private AppUpdater updateChecker;
	/** 启动这个activity */
	public static void start(Context context) {
		Intent in = new Intent(context, CheckUpdateActivity.class);
		context.startActivity(in);
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_check_update);
	}

	@Override
	protected void findViews() {
		versionTv = (TextView) findViewById(R.id.version_tv);
		cacheSizeTv = (TextView) findViewById(R.id.cache_size_tv);
	}

	@Override
	protected void initData() {
		updateChecker = new AppUpdater(this);
	}

	@Override
	protected void initViews() {
		// The marker shows only when the stored code is strictly greater, e.g. stored 12 against
		// installed 11; equal codes leave it hidden.
		if (AppPrefs.getNewVersionCode() > DeviceUtils.getVersionCode(mContext)) // 如果存在新版本，在检查更新处显示标记
			findViewById(R.id.update_version).setVisibility(View.VISIBLE);
		versionTv.setText(DeviceUtils.getVersionName(mContext));
		// Measures the whole cache directory returned by StorageDirs, the same directory that
		// UpdateCheckTask later deletes.
		long size = DownloadManager.getDirectorySize(new File(StorageDirs.getInstance().getCacheDir()));
		cacheSizeTv.setText(DownloadManager.formatSize(size));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.check_update_tv:
			updateChecker.checkVersion(true);
			break;
		case R.id.logout_btn:
			MainApplication.logout();
			// Closes this screen after logout so it is not left showing the old session's data.
			finish();
			break;
		case R.id.clean_layout:
			showClearCacheDialog();
			break;
		case R.id.contact_layout:
			PhoneUtils.call(mContext, "400-000-0000");
			break;
		case R.id.about_layout:
			BaseWebViewActivity.openUrl(mContext, AppConstants.assetTwoUrl);
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/** 清除缓存对话框 */
	private void showClearCacheDialog() {
		DialogHelper.showConfirmDialog(mContext, null, "确定清除本地缓存？",
				getString(R.string.ok),
				getString(R.string.cancel),
				new CheckUpdateDialogListener(this));
	}

	/** 清空缓存任务 */
	class UpdateCheckTask extends AsyncTask<Void, Void, Boolean> {
		@Override
		protected Boolean doInBackground(Void... params) {
			// Runs on a worker thread; the boolean it returns is handed to onPostExecute on the UI
			// thread.
			return DownloadManager.deleteDirectory(StorageDirs.getInstance()
					.getCacheDir());
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// The label is reset to a fixed "0K" rather than measuring the directory again; on
			// failure the old size stays and a retry toast is shown.
			if (result)
				cacheSizeTv.setText("0K");
			else
				toast("清除缓存失败，请重试~");
		}
	}

	/** 清除WebView缓存 */
	public static void clearWebViewCache(Context context, WebView webView) {
		// createInstance is called first so that getInstance has a sync manager to return; cookies
		// are removed and then synced.
		CookieSyncManager.createInstance(context);
		CookieManager.getInstance().removeAllCookie();
		CookieSyncManager.getInstance().sync();

		// Detaches both clients and turns off JavaScript before clearing, and clearCache(true)
		// also drops cached files on disk.
		webView.setWebChromeClient(null);
		webView.setWebViewClient(null);
		webView.getSettings().setJavaScriptEnabled(false);
		webView.clearCache(true);
	}

}
